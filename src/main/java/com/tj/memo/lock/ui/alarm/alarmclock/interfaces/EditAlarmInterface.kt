package com.tj.memo.lock.ui.alarm.alarmclock.interfaces

interface EditAlarmInterface {
    /**
     * Called with the id of the alarm to edit.
     */
    fun edit(id: String)
}
