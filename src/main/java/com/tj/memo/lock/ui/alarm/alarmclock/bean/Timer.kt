/*
 * Holds one timer's id, editable label and timer time as plain data.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

data class Timer(
    val id: Int, var label: String, var timerTime: Int
)
