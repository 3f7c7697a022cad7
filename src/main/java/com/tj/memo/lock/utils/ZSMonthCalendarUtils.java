package com.tj.memo.lock.utils;

import java.util.Calendar;

/** Month grid arithmetic for the month view. */
public class ZSMonthCalendarUtils {

    /** Number of days in the month (month 1-12). */
    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and fields, so only the date set below counts.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days of the previous month shown before the 1st in a week row that starts on
     * weekStart (Calendar.SUNDAY = 1, Calendar.MONDAY = 2).
     */
    public static int daysBeforeFirst(int year, int month, int weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // For example, a 1st on a Wednesday (4) with a Monday start (2) gives (4 - 2 + 7) % 7 = 2
        // days before it.
        return (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }
}
