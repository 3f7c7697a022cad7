/*
 * Formats durations and times of day, compares a named time zone with the device zone, and
 * converts between times and dial angles. Zone values are epoch seconds shifted by the zone's raw
 * offset plus DST savings, so hours taken modulo 24 read as local clock time. getFormattedDate
 * relies on getPassedSeconds and getZoneSeconds sharing that scale. The angle helpers treat 720
 * units as 24 hours and 360 as one hour.
 */
package com.tj.memo.lock.ui.alarm

import android.util.Log
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object  TimeUtils {

            /**
             * Example: 3,723,450 ms gives 1 h, 62 − 60 = 2 min, 3,723 − 3,720 = 3 s and 45
             * hundredths, so "01:02:03.45"; below one hour the hour field is left out.
             */
            fun formatStopwatchTime(millis: Long): String {
                val hours: Long = TimeUnit.MILLISECONDS.toHours(millis)
                val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
                val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millis)
                )
                val hundredths: Long = millis % 1000 / 10
                return if (hours > 0) {
                    String.format("%02d:%02d:%02d.%02d", hours, minutes, seconds, hundredths)
                } else {
                    String.format("%02d:%02d.%02d", minutes, seconds, hundredths)
                }
            }

            /**
             * Adds the device zone's offset to UTC milliseconds before dividing, so the seconds
             * count local wall time, and modulo 86,400 they give seconds past local midnight.
             */
            fun getPassedSeconds(): Int {
                val calendar: Calendar = Calendar.getInstance()
                var passedSeconds: Long = (calendar.timeInMillis).toLong()
                if (TimeZone.getDefault().inDaylightTime(Date())) {
                    passedSeconds += (calendar.timeZone.rawOffset + TimeZone.getDefault().dstSavings).toLong()
                } else {
                    passedSeconds += calendar.timeZone.rawOffset.toLong()
                }
                passedSeconds /= 1000.toLong()
                return passedSeconds.toInt()
            }


            /**
             * Whole days are dropped and leftover seconds ignored: 90,061 s gives 25 h and 1 min,
             * shown as "01:01".
             */
            fun getFormattedTime(totalSeconds: Int): String {
                var secondsLeft: Int = totalSeconds
                val hours: Int = secondsLeft / 3600
                secondsLeft -= hours * 3600
                val minutes: Int = secondsLeft / 60

                return String.format("%02d:%02d", hours % 24, minutes % 60)
            }

            /**
             * Uses the same shift as getPassedSeconds, but for the named zone;
             * TimeZone.getTimeZone falls back to GMT for an unknown ID.
             */
            fun getZonesTime(zone: String): String? {
                val mTimeZone: TimeZone = TimeZone.getTimeZone(zone)
                val mCalendar: Calendar = Calendar.getInstance(mTimeZone)
                var passedSeconds: Long = (mCalendar.timeInMillis).toLong()
                if (mTimeZone.inDaylightTime(Date())) {
                    passedSeconds += (mCalendar.timeZone.rawOffset + mTimeZone.getDSTSavings()).toLong()
                } else {
                    passedSeconds += mCalendar.timeZone.rawOffset.toLong()
                }
                passedSeconds /= 1000.toLong()
                return getFormattedTime(passedSeconds.toInt())
            }


            fun getZoneSeconds(zone: String): Int {
                val mTimeZone: TimeZone = TimeZone.getTimeZone(zone)
                val mCalendar: Calendar = Calendar.getInstance(mTimeZone)
                var passedSeconds: Long = (mCalendar.timeInMillis).toLong()
                if (mTimeZone.inDaylightTime(Date())) {
                    passedSeconds += (mCalendar.timeZone.rawOffset + mTimeZone.getDSTSavings()).toLong()
                } else {
                    passedSeconds += mCalendar.timeZone.rawOffset.toLong()
                }
                passedSeconds /= 1000.toLong()
                return passedSeconds.toInt()
            }


            fun getFormattedDate(zone: String): String? {
                val mTimeZone: TimeZone = TimeZone.getTimeZone(zone)
                val mCalendar: Calendar = Calendar.getInstance(mTimeZone)
                val mCalendar1: Calendar = Calendar.getInstance()
                // Maps Calendar's Sunday=1..Saturday=7 to Monday=0..Sunday=6, so both weekdays can
                // be compared modulo 7.
                val zoneDay: Int = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
                val passedSeconds: Int = getPassedSeconds()
                val dayDiff: Int = (mCalendar1.get(Calendar.DAY_OF_WEEK) + 5) % 7
                val zoneSeconds: Int = getZoneSeconds(zone)
                // Gives the hours between the zones: a zone 8 h ahead gives 28,800 / 3,600 % 24 =
                // 8.
                val hours: Int = (Math.abs(
                    zoneSeconds - passedSeconds
                ) / 3600) % 24
                // The zone is at most a day off, so the weekday difference taken modulo 7 is 6
                // for yesterday, also across the Sunday–Monday boundary.
                if ((zoneDay - dayDiff + 7) % 7 == 6) {
                    return "昨天-比我们慢" + hours + "小时"
                } else if (zoneDay == dayDiff) {
                    if (zoneSeconds > passedSeconds) return "今天-比我们快" + hours + "小时" else if (zoneSeconds < passedSeconds) return "今天-比我们慢" + hours + "小时" else return "今天-北京时间" + getFormattedTime(
                        getPassedSeconds()
                    )
                } else {
                    // Any other weekday difference is taken as the next day.
                    return "明天-比我们快" + hours + "小时"
                }
            }

            /**
             * Example: angle 201 gives 402.0 minutes, so hour 6 and minute 42, or 40 when isStep
             * floors the minute to a multiple of 5; the result is "6:42" or "6:40", with no zero
             * padding.
             */
            fun getAngleToTime(angle: Float, isStep: Boolean = false): String {
                val count: String = String.format(Locale.US, "%.1f", (angle / (60 * 12) * 1440).toDouble())
                Log.e("time select endTime", count)

                val hour: Int = Math.floor(
                    count.toDouble() / 60
                ).toInt()
                Log.e("time select endHour", hour.toString())
                val minute: Int
                if (isStep) {
                    minute =
                        (Math.floor(count.toDouble() % 60 / 5) * 5).toInt()
                } else {
                    minute = Math.floor(
                        count.toDouble() % 60
                    ).toInt()
                }
                Log.e("time select endMinute", minute.toString())
                return hour.toString() + ":" + minute
            }

            /**
             * Example: angle 90 gives 900.0 seconds, returned as "15:0".
             */
            fun getMinuteAngleToTime(angle: Float): String? {
                val count: String = String.format(Locale.US, "%.1f", (angle / 360 * 3600).toDouble())
                Log.e("time select count", count)

                val minute: Int = Math.floor(
                    count.toDouble() / 60
                ).toInt()
                Log.e("time select minute", minute.toString())
                val second: Int = Math.floor(
                    count.toDouble() % 60
                ).toInt()
                Log.e("time select secound", second.toString())
                return minute.toString() + ":" + second
            }

            /**
             * Inverse of getAngleToTime: 13:00 is 780 minutes, and 780 / 24 / 60 × 720 = 390.0.
             */
            fun getFloatAngle(hour: Int, minute: Int): Float {
                val count: Int = hour * 60 + minute
                val total: Double = 24.0
                return (count / total / 60 * (12 * 60)).toFloat()
            }

            /**
             * Scales total minutes by 360/3600, so 1:30 (90 minutes) gives 9.0.
             */
            fun getMinuteFloatAngle(hour: Int, minute: Int): Float {
                val count: Int = hour * 60 + minute
                val hours: Double = 60.0
                return (count / hours / 60.0 * 360).toFloat()
            }

            /**
             * Same formula as getMinuteFloatAngle; 0:20 gives 2.0.
             */
            fun getWeekDays(hour: Int, minute: Int): Float {
                val count: Int = hour * 60 + minute
                val hours: Double = 60.0
                return (count / hours / 60.0 * 360).toFloat()
            }
        
}
