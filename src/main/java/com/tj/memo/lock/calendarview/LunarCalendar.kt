/*
 * Converts Gregorian dates to Chinese lunar dates from LUNAR_INFO. solarToLunar counts days from
 * BASE_DAY through epochDay, then walks whole lunar years and months, reading each length through
 * yearDays, monthDays and leapDays. getLunarText and getLunarDate turn that result into names from
 * MONTH_NAMES and DAY_NAMES. Dates before the base day or after lunar 2100 give an empty string.
 */
package com.tj.memo.lock.calendarview

/**
 * 农历计算（1900-2100）。
 */
object LunarCalendar {

    /**
     * 1900-2100 每年的农历信息：低 4 位为闰月月份（0 无闰月），
     * 第 5-16 位（0x8000 到 0x10）为 1-12 月大小月（1 为 30 天），第 17 位为闰月大小。
     */
    private val LUNAR_INFO = intArrayOf(
        0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
        0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910-1919
        0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
        0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
        0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
        0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
        0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
        0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
        0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980-1989
        0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990-1999
        0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
        0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010-2019
        0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020-2029
        0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
        0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
        0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
        0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
        0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
        0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080-2089
        0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
        0x0d520 // 2100
    )

    /**
     * Indexed by lunar month - 1. A leap month takes the name of the month it follows, prefixed
     * with 闰.
     */
    private val MONTH_NAMES = arrayOf(
        "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"
    )

    /**
     * Indexed by day - 1; there are 30 names because a lunar month has 29 or 30 days.
     */
    private val DAY_NAMES = arrayOf(
        "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
        "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
        "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    )

    /** 农历 1900 年正月初一 = 公历 1900-01-31 */
    private val BASE_DAY = epochDay(1900, 1, 31)

    /**
     * 公历 year-month(1-12)-day 的农历文字：初一显示月份（如 "正月"、"闰四月"），其余显示日（如 "初二"、"廿三"）。
     * 超出 1900-2100 时为空字符串。
     */
    @JvmStatic
    fun getLunarText(year: Int, month: Int, day: Int): String {
        val lunar = solarToLunar(year, month, day) ?: return ""
        // Day 1 shows the month name instead of 初一.
        return if (lunar[2] == 1) {
            (if (lunar[3] == 1) "闰" else "") + MONTH_NAMES[lunar[1] - 1]
        } else {
            DAY_NAMES[lunar[2] - 1]
        }
    }

    /** 公历 year-month(1-12)-day 的完整农历日期，如 "三月初五"、"闰四月廿一"；超出 1900-2100 时为空字符串。 */
    @JvmStatic
    fun getLunarDate(year: Int, month: Int, day: Int): String {
        val lunar = solarToLunar(year, month, day) ?: return ""
        return (if (lunar[3] == 1) "闰" else "") + MONTH_NAMES[lunar[1] - 1] + DAY_NAMES[lunar[2] - 1]
    }

    /** [农历年, 月, 日, 是否闰月(1/0)]，超出范围为 null */
    private fun solarToLunar(year: Int, month: Int, day: Int): IntArray? {
        // Days since lunar 1900's first day; a negative value means the date is before the table.
        var offset = epochDay(year, month, day) - BASE_DAY
        if (offset < 0) return null
        var lunarYear = 1900
        // Subtracts whole lunar years. The year bound is checked first, so yearDays never reads
        // past the 2100 entry.
        while (lunarYear <= 2100 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear)
            lunarYear++
        }
        if (lunarYear > 2100) return null
        val leap = leapMonth(lunarYear)
        var lunarMonth = 1
        var isLeap = false
        // A year's leap month comes right after the regular month with the same number; with
        // leapMonth 4 the order is 4, leap 4, 5. The loop ends within the year because offset is
        // below yearDays after the year loop.
        while (true) {
            val days = if (isLeap) leapDays(lunarYear) else monthDays(lunarYear, lunarMonth)
            if (offset < days) break
            offset -= days
            if (!isLeap && leap == lunarMonth) {
                isLeap = true
            } else {
                isLeap = false
                lunarMonth++
            }
        }
        // offset is now 0-based within the month, so +1 gives the day 1-30.
        return intArrayOf(lunarYear, lunarMonth, offset + 1, if (isLeap) 1 else 0)
    }

    /**
     * Yields 0 when the year has no leap month, which also makes leapDays 0.
     */
    private fun leapMonth(y: Int): Int = LUNAR_INFO[y - 1900] and 0xf

    private fun leapDays(y: Int): Int =
        if (leapMonth(y) == 0) 0 else if ((LUNAR_INFO[y - 1900] and 0x10000) != 0) 30 else 29

    /**
     * Shifting the mask right by m makes month m read bit 16 − m of the entry.
     */
    private fun monthDays(y: Int, m: Int): Int =
        if ((LUNAR_INFO[y - 1900] and (0x10000 shr m)) != 0) 30 else 29

    /**
     * Twelve regular months plus the leap month, e.g. 6 long and 6 short months with no leap month
     * give 6 × 30 + 6 × 29 = 354 days.
     */
    private fun yearDays(y: Int): Int {
        var sum = 0
        for (m in 1..12) sum += monthDays(y, m)
        return sum + leapDays(y)
    }

    /** 1970-01-01 起的天数（公历） */
    private fun epochDay(y: Int, m: Int, d: Int): Int {
        // Years are counted from March so the leap day falls at the end. Example 1970-01-01: yy
        // 1969, era 4, yoe 369, doy 306, doe 135080, and 4 × 146097 + 135080 − 719468 = 0.
        val yy = if (m <= 2) y - 1 else y
        // Subtracting 399 makes the division floor for negative years.
        val era = (if (yy >= 0) yy else yy - 399) / 400
        val yoe = yy - era * 400
        // (153 × index + 2) / 5 gives the days before each March-based month; January (index 10)
        // starts at day 306.
        val doy = (153 * (if (m > 2) m - 3 else m + 9) + 2) / 5 + d - 1
        val doe = yoe * 365 + yoe / 4 - yoe / 100 + doy
        return era * 146097 + doe - 719468
    }
}
