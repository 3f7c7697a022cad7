package com.tj.memo.lock.utils

import java.text.SimpleDateFormat
import java.util.Calendar

object DateTimeUtil {
    /** The day after time, in the given pattern. */
    fun getNextDay(time: Long, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.add(Calendar.DATE, 1)
        return SimpleDateFormat(pattern).format(calendar.time)
    }

    /** Whether a reminder at remindTime comes no later than the end of the schedule. */
    fun isRemindEndTime(remindTime: Long, endDayTime: Long?): Boolean =
        endDayTime == null || remindTime <= endDayTime
}
