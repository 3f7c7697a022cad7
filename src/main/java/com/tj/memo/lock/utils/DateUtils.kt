package com.tj.memo.lock.utils

import com.tj.memo.lock.calendarview.LunarCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {
    /**
     * This is a fixed 24 h day. standarDay rounds, so a 23 or 25 hour day around a clock change
     * still counts as one.
     */
    private const val DAY_MS = 24 * 60 * 60 * 1000L
    /**
     * The format has no seconds, so a time in the current minute is already past. For example,
     * 10:30 is before now at 10:30:20.
     */
    private const val MINUTE_FORMAT = "yyyy-MM-dd HH:mm"

    /** Weekday names, Monday first; Sunday is "周天", as repeat texts and the reminder use it. */
    private val WEEKS = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周天")

    /**
     * A new Calendar is made on every call in the default time zone, so every getter here follows
     * the device zone.
     */
    private fun calendar(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }

    /**
     * Parsing is lenient and uses the default time zone. Text that does not parse throws
     * ParseException.
     */
    private fun parseMinute(dateTime: String): Long = SimpleDateFormat(MINUTE_FORMAT).parse(dateTime)!!.time

    /** Start of that day (00:00:00.000). */
    fun startOfDay(time: Long): Long = calendar(time).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** End of that day (23:59:59.999). */
    fun endOfDay(time: Long): Long = calendar(time).apply {
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
    }.timeInMillis

    /** Calendar days from the day of first to the day of second (negative when second is earlier). */
    fun standarDay(first: Date, second: Date): Int =
        Math.round((startOfDay(second.time) - startOfDay(first.time)).toDouble() / DAY_MS).toInt()

    /**
     * Same as standarDay: whole calendar days, not elapsed 24 h spans.
     */
    fun differentDays(first: Date, second: Date): Int = standarDay(first, second)

    /** Days that day lies before today: 0 today, 1 yesterday, negative in the future. */
    fun getOverDate(time: Long): Int = standarDay(Date(time), Date())

    /**
     * True for two times on the same calendar day, however far apart they are.
     */
    fun sameDay(first: Date, second: Date): Boolean = standarDay(first, second) == 0

    /** Whether "yyyy-MM-dd HH:mm" is now or still ahead. */
    fun isAfterAndEqual(dateTime: String): Boolean = parseMinute(dateTime) >= System.currentTimeMillis()

    /** Whether "yyyy-MM-dd HH:mm" (digits need not be padded) is now or already past. */
    fun isBeforeAndEqual(dateTime: String): Boolean = parseMinute(dateTime) <= System.currentTimeMillis()

    /** Whether the first "yyyy-MM-dd HH:mm" is not later than the second. */
    fun isBeforeAndEqual(first: String, second: String): Boolean = parseMinute(first) <= parseMinute(second)

    /** Minutes from "yyyy-MM-dd HH:mm" until now. */
    fun currentDate(dateTime: String): Long = (System.currentTimeMillis() - parseMinute(dateTime)) / 60000

    /**
     * Throws ParseException when the text does not fit the pattern.
     */
    fun parseTime(text: String, pattern: String): Long = SimpleDateFormat(pattern).parse(text)!!.time

    /** A schedule's start or end as shown in its row. */
    fun getDateToString(time: Long): String = SimpleDateFormat("MM-dd HH:mm").format(Date(time))

    fun getYear(time: Long): Int = calendar(time).get(Calendar.YEAR)

    /** 1..12 */
    fun getMonth(time: Long): Int = calendar(time).get(Calendar.MONTH) + 1

    /**
     * 1..31
     */
    fun getDay(time: Long): Int = calendar(time).get(Calendar.DAY_OF_MONTH)

    /** Calendar.SUNDAY..Calendar.SATURDAY */
    fun getDayOfWeek(time: Long): Int = calendar(time).get(Calendar.DAY_OF_WEEK)

    /** "周一".."周天" */
    fun getWeek(time: Long): String = WEEKS[(getDayOfWeek(time) + 5) % 7]

    /**
     * Same as getWeek.
     */
    fun getCurrentWeek(time: Long): String = getWeek(time)

    /** Two digits: "3" -> "03". */
    fun fillZero(text: String): String = text.padStart(2, '0')

    /**
     * Same as fillZero. Texts of two or more characters come back unchanged.
     */
    fun padTwoDigits(text: String): String = fillZero(text)

    /** The lunar date of a day (month 1..12), e.g. "三月初五", "闰四月廿一". */
    fun getOldCalendar(year: Int, month: Int, day: Int): String = LunarCalendar.getLunarDate(year, month, day)
}
