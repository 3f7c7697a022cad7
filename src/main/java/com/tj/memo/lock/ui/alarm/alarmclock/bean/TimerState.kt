/*
 * A sealed, closed set of timer states that can be matched exhaustively with `when`. Start, Pause
 * and Finish carry a duration, Running and Paused carry a tick, and Idle and Finished carry
 * nothing.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

sealed class TimerState {
    object Idle : TimerState()
    data class Start(val duration: Int) : TimerState()
    data class Running(val tick: Int) : TimerState()
    data class Pause(val duration: Int) : TimerState()
    data class Paused(val tick: Int) : TimerState()
    data class Finish(val duration: Int) : TimerState()
    object Finished : TimerState()
}
