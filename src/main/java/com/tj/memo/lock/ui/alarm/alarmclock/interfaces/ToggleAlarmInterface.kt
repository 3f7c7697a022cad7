/*
 * Single-method callback that hands an Alarm to whichever listener implements alarmToggled.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.interfaces

import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm

interface ToggleAlarmInterface {
    fun alarmToggled(alarm: Alarm)
}
