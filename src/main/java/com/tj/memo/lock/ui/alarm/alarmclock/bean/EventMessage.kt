/*
 * Mutable text message whose private constructor leaves getInstance as the only way to create one.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

class EventMessage private constructor(var message: String) {

    companion object {
        /**
         * Builds a new instance on each call.
         */
        fun getInstance(message: String): EventMessage {
            return EventMessage(message)
        }
    }
}
