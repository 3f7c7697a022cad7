/*
 * One cell of the month grid. It holds a date in milliseconds, lunar and holiday text, flags for
 * today and for belonging to the shown month, and four point coordinates that callers set for
 * drawing. Equality and hashing use only the five content fields and never the coordinates, so two
 * cells at different positions compare equal. copy and copyWithMask build new cells from field
 * values, and several getters return the same field under a second name.
 */
package com.tj.memo.lock.ui.monthview;

import android.text.TextUtils;

public final class MonthViewDay {
    public long date;
    public String lunarText;
    public String holidayText;
    public boolean today;
    public boolean curMonthDay;
    public float pointLeftx = 0;
    public float pointRightx = 0;
    public float pointTopy = 0;
    public float pointBottomy = 0;

    // 全参数构造函数
    public MonthViewDay(long date, String lunarText, String holidayText,
                        boolean today, boolean curMonthDay) {
        this.date = date;
        this.lunarText = lunarText;
        this.holidayText = holidayText;
        this.today = today;
        this.curMonthDay = curMonthDay;
    }

    public String getLunarText() {
        return lunarText;
    }



    public String getHolidayText() {
        return holidayText;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isCurMonthDay() {
        return curMonthDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MonthViewDay)) return false;

        MonthViewDay that = (MonthViewDay) o;
        // TextUtils.equals treats two nulls as equal, which matches hashCode using 0 for a null
        // string.
        return date == that.date &&
                TextUtils.equals(lunarText, that.lunarText) &&
                TextUtils.equals(holidayText, that.holidayText) &&
                today == that.today &&
                curMonthDay == that.curMonthDay;
    }

    public boolean isInCurMonth() {
        return curMonthDay;
    }

    public long getTimestamp() {
        return date;
    }

    public float getLeftPointx() {
        return pointLeftx;
    }

    public float getPointBottomy() {
        return pointBottomy;
    }

    public float getPointTopy() {
        return pointTopy;
    }

    public float getRightPointx() {
        return pointRightx;
    }

    public String getHolidayLabel() {
        return holidayText;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit date into an int by XORing its high and low halves, then mixes in each
        // other content field with factor 31. Changing a content field through a setter changes
        // the hash, so a cell must not be changed while it sits in a hash-based collection.
        int result = (int) (date ^ (date >>> 32));
        result = 31 * result + (lunarText != null ? lunarText.hashCode() : 0);
        result = 31 * result + (holidayText != null ? holidayText.hashCode() : 0);
        result = 31 * result + (today ? 1 : 0);
        result = 31 * result + (curMonthDay ? 1 : 0);
        return result;
    }


    public String getLunarLabel() {
        return lunarText;
    }

    public boolean isTodayMarked() {
        return today;
    }

    /**
     * The boxed argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setLeftPointx(Float x) {
        this.pointLeftx = x;
    }

    public void setPointBottomy(float v) {
        this.pointBottomy = v;
    }

    public void setPointTopy(float v) {
        this.pointTopy = v;
    }

    /**
     * The argument is unboxed as in setLeftPointx, so null is not accepted.
     */
    public void setRightPointx(Float rightx) {
        this.pointRightx = rightx;
    }

    @Override
    public String toString() {
        return "ItemMonthViewDay(date=" + this.date + ", lunarText=" + this.lunarText + ", holidayText=" + this.holidayText + ", today=" + this.today + ", curMonthDay=" + this.curMonthDay + ")";
    }

    public void setLunarText(String lunarText) {
        this.lunarText = lunarText;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public long getDate() {
        return this.date;
    }

    // mask 中对应位为 1 的参数取原对象的值
    public static MonthViewDay copyWithMask(MonthViewDay it, long date, String lunarText, String holidayText, boolean today, boolean curMonthDay, int mask, Object marker) {
        if ((mask & 1) != 0) {
            date = it.date;
        }

        if ((mask & 2) != 0) {
            lunarText = it.lunarText;
        }

        if ((mask & 4) != 0) {
            holidayText = it.holidayText;
        }

        if ((mask & 8) != 0) {
            today = it.today;
        }

        if ((mask & 16) != 0) {
            curMonthDay = it.curMonthDay;
        }

        return it.copy(date, lunarText, holidayText, today, curMonthDay);
    }


    public MonthViewDay copy(long date, String lunarText, String holidayText, boolean today, boolean curMonthDay) {
        MonthViewDay copy = new MonthViewDay(date, lunarText, holidayText, today, curMonthDay);
        return copy;
    }


    public void setCurMonthDay(boolean curMonthDay) {
        this.curMonthDay = curMonthDay;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setHolidayText(String holidayText) {
        this.holidayText = holidayText;
    }

    // mask 中对应位为 1 的参数使用默认值
    public MonthViewDay(long date, String lunarText, String holidayText,
                        boolean today,  boolean curMonthDay, int mask) {
        this(date, lunarText, (mask & 4) != 0 ? "" : holidayText,
                (mask & 8) != 0 ? false : today,
                (mask & 16) != 0 ? false : curMonthDay);
    }
}
