/*
 * Wraps a single TimerState in an immutable data class, giving value equality.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

data class StateWrapper(val state: TimerState)
