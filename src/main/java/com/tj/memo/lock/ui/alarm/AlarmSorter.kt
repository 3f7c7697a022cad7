package com.tj.memo.lock.ui.alarm

import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm

/** Orders the alarm list in place, by time of day, before it is shown. */
object AlarmSorter {
    /**
     * sortBy is stable, so alarms with the same minute keep their existing order.
     */
    fun sortByTimeOfDay(alarms: ArrayList<Alarm>) {
        alarms.sortBy { it.timeInMinutes }
    }
}
