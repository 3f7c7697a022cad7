/*
 * Plain date holder whose setters store any value without checking it. It converts to
 * java.util.Calendar, which numbers months from 0, for millis and today checks.
 */
package com.tj.memo.lock.calendarview;

/**
 * 日历中的一天：公历年、月（1-12）、日。
 */
public class Calendar {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * 这一天在当前时刻（时、分、秒沿用现在的时间）的毫秒值
     */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year);
        // java.util.Calendar counts months from 0, so March (3) is set as 2. Its lenient default
        // rolls an overflowing day over, e.g. day 32 of January becomes February 1.
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    /**
     * 是否今天
     */
    public boolean isCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The +1 brings the zero-based system month in line with this class's 1-12 month.
        return year == now.get(java.util.Calendar.YEAR)
                && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * yyyyMMdd，标记日期（scheme）的 key
     */
    @Override
    public String toString() {
        // Pads month and day but not the year: 2024-03-05 gives "20240305", the key format
        // CalendarView matches for scheme dots.
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
