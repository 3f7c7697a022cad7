package com.tj.memo.lock.utils

import java.text.SimpleDateFormat
import java.util.Date

/** This time (epoch ms) in the given pattern; "" for null. */
fun Long?.dateFormat(pattern: String): String =
    if (this == null) "" else SimpleDateFormat(pattern).format(Date(this))

/**
 * The text shown for repeat code this: 1 every day, 2 the custom repeat described by the
 * arguments (every N days, every N weeks on weekdays 1..7, or every N months on days of the
 * month; ending at a date when type is 0, else after a count), anything else none.
 */
fun Int.repeatDate(
    startTime: String? = null,
    endTime: String? = null,
    repeatEndCon: String? = null,
    type: Int? = null,
    dayNumber: Int? = null,
    weekNumber: Int? = null,
    everyWeekNumber: MutableList<Int>? = null,
    mothNumber: Int? = null,
    everyMothNumber: MutableList<Int>? = null
): String {
    return when (this) {
        1 -> "每天"
        2 -> {
            val text = StringBuilder()
            if (!everyWeekNumber.isNullOrEmpty()) {
                text.append("每${weekNumber ?: 1}周的")
                    .append(everyWeekNumber.joinToString("、") { DateUtils.WEEKS[(it - 1).coerceIn(0, 6)] })
            } else if (!everyMothNumber.isNullOrEmpty()) {
                text.append("每${mothNumber ?: 1}月的").append(everyMothNumber.joinToString("、") { "${it}日" })
            } else {
                text.append("每${dayNumber ?: 1}天")
            }
            if (type == 0) {
                text.append("，${repeatEndCon ?: endTime}结束")
            } else if (repeatEndCon != null) {
                text.append("，重复${repeatEndCon}次")
            }
            text.toString()
        }
        else -> "无"
    }
}
