/*
 * Sorts timers by id, largest first; equal ids compare as equal.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

import java.util.Comparator

class TimerComparator : Comparator<Timer> {
    override fun compare(l0: Timer, l1: Timer): Int {
        return when {
            l1.id == l0.id -> 0
            // For example, ids 3 and 5 return 1, which places 5 first.
            l1.id > l0.id -> 1
            else -> -1
        }
    }
}
