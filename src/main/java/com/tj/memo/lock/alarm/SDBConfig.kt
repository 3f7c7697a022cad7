/*
 * Computes when a schedule's next reminder should fire and registers it as an alarm clock with
 * AlarmManager. scheduleNextSchedule skips completed schedules and those with remindType 0 or 7.
 * It takes a reminder time of day from the start time, or from the stored remind hour and minute
 * for all-day schedules, and subtracts a lead set by remindType. It then either arms a single
 * alarm for the start date or, for repeatType 1 or 2, walks forward day by day against a weekday
 * bitmask from initRepeatState. setupScheduleClock turns a delay in seconds into an absolute
 * trigger time, so every result depends on the clock at call time.
 */
package com.tj.memo.lock.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import com.tj.memo.lock.app.SDBApplication
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.utils.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.pow

import androidx.core.app.AlarmManagerCompat

object SDBConfig {
    /**
     * OPEN_TAB with TAB_ALARM is the extra that MainActivitySDB receives, and
     * OPEN_ALARMS_TAB_INTENT_ID is the fixed request code for that PendingIntent.
     */
    const val OPEN_TAB = "open_tab"
    const val TAB_ALARM = 1
    const val OPEN_ALARMS_TAB_INTENT_ID = 9996
    const val SCHEDULE_ID = "schedule_id"

    const val DAY_MINUTES = 1440
    const val HOUR_MINUTES = 60

    /**
     * Minutes since local midnight, for example 14:35 gives 14 * 60 + 35 = 875, the scale all
     * reminder times are compared on below.
     */
    fun getCurrentDayMinutes(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY) * HOUR_MINUTES + calendar.get(Calendar.MINUTE)
    }

    /**
     * Builds a weekday bitmask in which bit 0 is the first weekday checked and bit 6 the seventh,
     * matching the todayWeek index used in the search loop.
     */
    @SuppressLint("SetTextI18n")
    private fun initRepeatState(repeatType: Int, weeks: String): Int {
        when {
            repeatType == 0 -> {
                return 0
            }

            // 127 sets all seven bits, so every day matches.
            repeatType == 1 -> {
                return 127
            }

            // Only the first label found, in the order checked, gives its single bit (1 up to 64);
            // a string naming several days still yields one bit, and one naming none yields 0.
            repeatType == 2 -> {
                if (weeks.contains("周一")) {
                    return 1
                } else if (weeks.contains("周二")) {
                    return 2
                } else if (weeks.contains("周三")) {
                    return 4
                } else if (weeks.contains("周四")) {
                    return 8
                } else if (weeks.contains("周五")) {
                    return 16
                } else if (weeks.contains("周六")) {
                    return 32
                } else if (weeks.contains("周天")) {
                    return 64
                }
                return 0
            }
        }
        return 0
    }

    /**
     * FLAG_UPDATE_CURRENT makes a later call with the same request code refresh the extras of the
     * existing PendingIntent instead of creating a second one.
     */
    fun getOpenAlarmTabIntent(): PendingIntent {
        val intent = Intent(SDBApplication.CONTEXT, MainActivitySDB::class.java)
        intent.putExtra(OPEN_TAB, TAB_ALARM)
        val intentTabPi = PendingIntent.getActivity(
            SDBApplication.CONTEXT,
            OPEN_ALARMS_TAB_INTENT_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return intentTabPi
    }

    /**
     * The schedule id is the request code, so each schedule gets its own PendingIntent and arming
     * the same schedule again replaces its earlier alarm.
     */
    private fun getScheduleIntent(schedule: SDBScheduleDaoBean): PendingIntent {
        val intent = Intent(SDBApplication.CONTEXT, SDBAlarmReceiver::class.java)
        intent.putExtra(SCHEDULE_ID, schedule.id)
        val intentTabPi = PendingIntent.getBroadcast(
            SDBApplication.CONTEXT,
            schedule.id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return intentTabPi
    }

    fun setupScheduleClock(schedule: SDBScheduleDaoBean, second: Int) {
        val alarmManager = SDBApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Alarm fires `second` seconds from now
        val intentTabPi = getOpenAlarmTabIntent()
        // For example, second = 90 sets the trigger 90000 ms after the current wall-clock time.
        val start = System.currentTimeMillis() + (second) * 1000L
        // The tab intent is what the system opens from the alarm clock display, while the
        // broadcast is what fires at the trigger time.
        AlarmManagerCompat.setAlarmClock(alarmManager, start, intentTabPi, getScheduleIntent(schedule))
    }

    @SuppressLint("SuspiciousIndentation")
    fun scheduleNextSchedule(schedule: SDBScheduleDaoBean) {
        if (schedule.isComplate) {
            return
        }
        if (schedule.remindType == 0) {
            return
        }
        if (schedule.remindType == 7) {
            return
        }

        // Throws if the start time is null.
        var today = schedule.startDayTime!!
        var isPostponeHour = false

        // A postponed schedule moves the start time itself back by the lead, so the lead minutes
        // are not subtracted a second time further down.
        if (schedule.isPostpone) {
            isPostponeHour = true

            DateUtils.getOverDate(today)
            val calendar = Calendar.getInstance()
            calendar.time = Date(today)

            when (schedule.remindType) {
                2, 12 -> {
                    calendar.add(Calendar.DATE, -1)
                    today = calendar.time.time
                }

                3, 13 -> {
                    calendar.add(Calendar.DATE, -2)
                    today = calendar.time.time
                }

                4 -> {
                    calendar.add(Calendar.DATE, -3)
                    today = calendar.time.time
                }

                5 -> {
                    calendar.add(Calendar.DATE, -5)
                    today = calendar.time.time
                }

                6 -> {
                    calendar.add(Calendar.DATE, -7)
                    today = calendar.time.time
                }

                9 -> {
                    calendar.add(Calendar.MINUTE, -5)
                    today = calendar.time.time
                }

                10 -> {
                    calendar.add(Calendar.MINUTE, -30)
                    today = calendar.time.time
                }

                11 -> {
                    calendar.add(Calendar.HOUR_OF_DAY, -1)
                    today = calendar.time.time
                }
            }

            // If DateUtils.getOverDate reports 1 or more for the shifted time, one day is added
            // back.
            val diff2 = DateUtils.getOverDate(today)
            if (diff2 >= 1) {
                calendar.add(Calendar.DATE, 1)
                today = calendar.time.time
            }
        }

        val calendarChange = Calendar.getInstance()
        val currentTime = getCurrentDayMinutes()
        val hour: String
        val mine: String
        // All-day schedules have no useful time in their start value, so the stored remind hour
        // and minute are used instead.
        if (schedule.isAllDay) {
            hour = schedule.remindHourTime.toString()
            mine = schedule.remindMineTime.toString()
        } else {
            hour = SimpleDateFormat("HH").format(today)
            mine = SimpleDateFormat("mm").format(today)
        }

        val endDateString = SimpleDateFormat("yyyy-MM-dd HH:mm").format((schedule.endDayTime))

        if (DateUtils.isAfterAndEqual(endDateString)) {
            // Lead in minutes before the start, from one day for types 2 and 12 up to seven days
            // for type 6, and 5, 30 or 60 minutes for types 9, 10 and 11.
            var addMinute = 0;
            if (!isPostponeHour) {
                when (schedule.remindType) {
                    2, 12 -> addMinute = 24 * 60
                    3, 13 -> addMinute = 24 * 60 * 2
                    4 -> addMinute = 24 * 60 * 3
                    5 -> addMinute = 24 * 60 * 5
                    6 -> addMinute = 24 * 60 * 7
                    9 -> addMinute = 5
                    10 -> addMinute = 30
                    11 -> addMinute = 60
                }
            }

            // Calendar's zero-based month is raised by one so that both dates are built the same
            // way as the 1-based MM of the start time.
            val days = DateUtils.differentDays(
                Date(
                    calendarChange[Calendar.YEAR],
                    calendarChange[Calendar.MONTH] + 1,
                    calendarChange[Calendar.DATE]
                ),
                Date(
                    SimpleDateFormat("yyyy").format(today).toInt(),
                    SimpleDateFormat("MM").format(today).toInt(),
                    SimpleDateFormat("dd").format(today).toInt()
                )
            )
            // For example, with days = 1, a time of 09:00 and a 30-minute lead, other = 1440 + 540
            // - 30 = 1950, and at 22:00 diff = 1950 - 1320 = 630.
            val other = (days * DAY_MINUTES) + ((hour.toInt() * HOUR_MINUTES + mine.toInt()) - addMinute)
            val diff = other - currentTime
            Log.e("scheduleNextSchedule", "${days.toString()}  ${other.toString()}")
            // Only a reminder still in the future is scheduled; a past or current one sets no
            // alarm here. A future one is the next, so no repeat is looked for before it.
            if (diff > 0) {
                // The seconds already past in the current minute are subtracted, so 630 minutes at
                // second 15 gives 37785 and the alarm lands on the whole minute.
                val second = (diff * 60 - calendarChange[Calendar.SECOND])
                setupScheduleClock(schedule, second)
                return
            }
        }

        // Because && binds tighter than ||, the repeat search runs when the formatted end year,
        // month and day are all zero, or when the end check passes.
        if ((SimpleDateFormat("yyyy").format(schedule.endDayTime).toInt() == 0) &&
            SimpleDateFormat("MM").format(schedule.endDayTime).toInt() == 0 && SimpleDateFormat("dd").format(
                schedule.endDayTime
            ).toInt() == 0 ||
            DateUtils.isAfterAndEqual(endDateString)
        ) {
            // Only repeatType 1 (every day) and 2 (chosen weekday) reach the search; a null
            // repeatType throws here.
            if ((schedule.repeatType!! > 0) && (schedule.repeatType == 1 || schedule.repeatType == 2)) {
                var addMinute = 0;
                if (!isPostponeHour) {
                    when (schedule.remindType) {
                        2, 12 -> addMinute = 24 * 60
                        3, 13 -> addMinute = 24 * 60 * 2
                        4 -> addMinute = 24 * 60 * 3
                        5 -> addMinute = 24 * 60 * 5
                        6 -> addMinute = 24 * 60 * 7
                        9 -> addMinute = 5
                        10 -> addMinute = 30
                        11 -> addMinute = 60
                    }
                }

                // Searches today and up to seven following days for the first weekday whose bit is
                // set and whose reminder minute, less the lead, is still ahead.
                for (i in 0..7) {
                    // Maps DAY_OF_WEEK so that Monday (2) gives 0 and Sunday (1) gives 6, for
                    // example Wednesday (4) gives (4 + 5) % 7 = 2.
                    val todayWeek = (calendarChange[Calendar.DAY_OF_WEEK] + 5) % 7
                    val weekState = initRepeatState(schedule.repeatType!!, schedule.repeatContent!!)
                    // The bit for that day, 2 to the power of 2 = 4 for Wednesday.
                    val compareState = 2.0.pow(todayWeek.toDouble()).toInt()
                    if ((compareState and weekState) != 0) {
                        // i days are added so that later days can still be ahead, for example a
                        // 08:00 reminder at 10:00 with i = 1 gives 480 - 600 + 1440 = 1320
                        // minutes.
                        if ((hour.toInt() * HOUR_MINUTES + mine.toInt()) - addMinute - currentTime + i * DAY_MINUTES > 0) {
                            val second =
                                (((hour.toInt() * HOUR_MINUTES + mine.toInt()) - addMinute - currentTime + i * DAY_MINUTES) * 60 - calendarChange[Calendar.SECOND])
                            setupScheduleClock(schedule, second)
                            break
                        }
                    }
                    // Advances the calendar one day so that the next pass tests the next weekday;
                    // the seconds field used above is unchanged by this.
                    calendarChange.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
        }
    }

}
