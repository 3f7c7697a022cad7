package com.tj.memo.lock.bean

/**
 * The date, reminder and repeat chosen in the date dialog, copied onto a schedule on confirm.
 */
class SDBScheduleTimeBean {
    var startDayTime: Long? = 0L
    var endDayTime: Long? = 0L
    /**
     * Defaults to all-day with a reminder time of "09":"00", both kept as two-digit strings.
     */
    var isAllDay: Boolean = true
    var remindType: Int? = 0
    var remindHourTime: String? = "09"
    var remindMineTime: String? = "00"
    var repeatType: Int? = 0
    var repeatContent: String? = ""
}
