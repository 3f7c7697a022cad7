package com.tj.memo.lock.bean

/**
 * EventBus message about schedules, e.g. "update_schedule" after one was written.
 */
class SDBScheduleMsg private constructor(var message: String?) {

    companion object {
        @JvmStatic
        fun getInstance(message: String?): SDBScheduleMsg {
            // Makes a new message on every call; it is not a singleton.
            return SDBScheduleMsg(message)
        }
    }
}
