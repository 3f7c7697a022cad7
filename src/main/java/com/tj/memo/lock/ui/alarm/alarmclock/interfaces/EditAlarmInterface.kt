package com.tj.memo.lock.ui.alarm.alarmclock.interfaces

interface EditAlarmInterface {
    /**
     * Called with what changed: "add_alarm" or "delete_alarm".
     */
    fun edit(status: String)
}
