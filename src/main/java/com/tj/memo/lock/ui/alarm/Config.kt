/*
 * Holds the alarm and timer settings and turns alarm records into scheduled system alarm clocks
 * and readable countdown text. Alarm times are minutes after midnight, and repeat days are a bit
 * mask with Monday as the lowest bit. A scheduling call works out the minutes to the next firing
 * from the current Calendar, passes that as seconds to setupAlarmClock, and returns the wait as
 * formatted by formatSecondsToTimeString. The PendingIntents for firing and for opening the alarm
 * tab are rebuilt from fixed request codes on each call, which is how cancelAlarmClock finds the
 * one that was scheduled. Counters, flags and the timer state are properties backed by ZSMmkvUtil
 * keys, so every read and write goes to storage.
 */
package com.tj.memo.lock.ui.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import com.google.gson.Gson
import com.tj.memo.lock.R
import com.tj.memo.lock.app.SDBApplication
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm
import com.tj.memo.lock.ui.alarm.alarmclock.bean.StateWrapper
import com.tj.memo.lock.ui.alarm.alarmclock.bean.TimerState
import com.tj.memo.lock.ui.alarm.alarmclock.gson.gson
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.ZSMmkvUtil
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.pow

object Config {
    const val ALARM_ID = "alarm_id"
    const val SCHEDULE_ID = "schedule_id"
    const val BIRTHDAY_ID = "birthday_id"
    const val COMMEMORATION_DAY_ID = "commemoration_day_id"

    const val BIRTHDAY_STATE = "birthday_state"
    const val COMMEMORATION_DAY_STATE = "commemoration_day_state"

    /**
     * Storage keys for the preference properties further down; the public ID and state keys can
     * also be used by code outside this object.
     */
    private const val TIMER_SECONDS = "timer_seconds"
    private const val TIMER_STATE = "timer_state"
    private const val TIMER_READ = "timer_delete_read"
    private const val TIMER_RUN = "timer_delete_run"
    private const val TIMER_LABEL_ID = "timer_label_id"
    private const val ALARM_EARPHONE = "alarm_earphone"
    private const val ALARM_STYLE = "alarm_style"
    private const val TIMER_END = "timer_end"

    private const val ALARM_LAST_CONFIG = "alarm_last_config"
    const val OPEN_TAB = "open_tab"

    /**
     * Each kind of notification has its own fixed id, so hideNotification with one id leaves the
     * others shown.
     */
    const val ALARM_NOTIF_ID = 9998
    const val TIMER_NOTIF_ID = 9999

    const val TIMER_RUNNING_NOTIF_ID = 10000

    /**
     * Tab numbers carried in the OPEN_TAB extra; getOpenAlarmTabIntent sends TAB_ALARM.
     */
    const val TAB_ALARM = 1
    const val TAB_TIMER = 4

    /**
     * Request code for getOpenAlarmTabIntent; because it is fixed, every call yields the same
     * PendingIntent, updated in place.
     */
    const val OPEN_ALARMS_TAB_INTENT_ID = 9996

    // alarm days format (bits) - 1111111 for every day
    const val MONDAY_BIT = 1
    const val TUESDAY_BIT = 2
    const val WEDNESDAY_BIT = 4
    const val THURSDAY_BIT = 8
    const val FRIDAY_BIT = 16
    const val SATURDAY_BIT = 32
    const val SUNDAY_BIT = 64
    /**
     * The one-time markers are negative, and in two's complement -1 has every bit set and -2 all
     * but the lowest, so a mask test would read them as weekdays; the scheduling and label methods
     * compare against these values before any bit test.
     */
    const val TODAY_BIT = -1
    const val TOMORROW_BIT = -2
    /**
     * All seven day bits together: 1 + 2 + 4 + 8 + 16 + 32 + 64.
     */
    const val EVERYDAY_BIT = 127

    /**
     * Labels in Monday-first order; index i pairs with dayBits[i], which equals 2 to the power i.
     */
    val weekDays = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    val dayBits = arrayListOf(MONDAY_BIT, TUESDAY_BIT, WEDNESDAY_BIT, THURSDAY_BIT, FRIDAY_BIT, SATURDAY_BIT, SUNDAY_BIT)

    /**
     * A month counts as 30 days and a year as 365 days, in both the minute and the second
     * constants.
     */
    const val YEAR_MINUTES = 525600
    const val MONTH_MINUTES = 43200
    const val WEEK_MINUTES = 10080
    const val DAY_MINUTES = 1440
    const val HOUR_MINUTES = 60

    const val YEAR_SECONDS = 31536000
    const val MONTH_SECONDS = 2592000
    const val WEEK_SECONDS = 604800
    const val DAY_SECONDS = 86400
    const val HOUR_SECONDS = 3600
    const val MINUTE_SECONDS = 60

    fun createNewAlarm(): Alarm {
        val passedSeconds = TimeUtils.getPassedSeconds()
        var hours = passedSeconds / HOUR_SECONDS
        // Rounds up to the next half hour: a minute below 30 gives half past, otherwise 60 is
        // added, moving to the next full hour. At 14:10 this gives 14*60 + 30 = 870, at 14:45 it
        // gives 900 (15:00), and at 23:45 it gives 1440, which the modulo two lines down turns
        // into 0 (midnight).
        val minutes = if (passedSeconds / MINUTE_SECONDS % MINUTE_SECONDS < 30) 30 else MINUTE_SECONDS
        hours = hours % 24
        val timeInMinutes = (hours * MINUTE_SECONDS + minutes) % DAY_MINUTES
        val alarmSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
        val soundTitle = "默认铃声"
        // The ringtone is the system default alarm sound with a fixed title; the other positional
        // values are fixed defaults for a new record.
        return Alarm(0, timeInMinutes,0,true, soundTitle, alarmSoundUri, "", 100, 10, true, 1,0,0,0,0)
    }

    /**
     * Joins the label of each set bit in Monday-first order with spaces, trimming the trailing
     * one; 5 (Monday and Wednesday) gives "周一 周三", and 0 gives an empty string.
     */
    private fun getSelectedDaysString(days: Int): String {
        var daysString = ""
        dayBits.forEachIndexed { i, bit ->
            if (days and bit != 0) {
                daysString += "${weekDays[i]} "
            }
        }
        return daysString.trim().trimEnd(' ')
    }

    // format number of minutes into the readable time (hours : minutes) string
    fun formatMinutesToTimeString(minutes: Int) = formatSecondsToTimeString(minutes * MINUTE_SECONDS)

    // format number of seconds into the readable time string
    fun formatSecondsToTimeString(seconds: Int): String {
        var seconds = seconds
        // Splits the total into days, hours, minutes and seconds by successive division and
        // remainder; 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, and each part above
        // zero appends its plural resource text.
        val days = seconds / DAY_SECONDS
        seconds %= DAY_SECONDS
        val hours = seconds / HOUR_SECONDS
        seconds %= HOUR_SECONDS
        val minutes = seconds / MINUTE_SECONDS
        seconds %= MINUTE_SECONDS

        val sb = StringBuilder()

        if (days > 0) {
            sb.append(String.format(SDBApplication.CONTEXT.resources.getQuantityString(R.plurals.list_days, days, days)))
        }
        if (hours > 0) {
            sb.append(String.format(SDBApplication.CONTEXT.resources.getQuantityString(R.plurals.list_hours, hours, hours)))
        }
        if (minutes > 0) {
            sb.append(String.format(SDBApplication.CONTEXT.resources.getQuantityString(R.plurals.list_minutes, minutes, minutes)))
        }
        if (seconds > 0) {
            sb.append(String.format(SDBApplication.CONTEXT.resources.getQuantityString(R.plurals.list_seconds, seconds, seconds)))
        }

        var formatted = sb.toString().trim()
        // Zero or negative input leaves no part above zero, so nothing is appended and the
        // zero-minutes text is returned instead.
        if (formatted.isEmpty()) {
            formatted = String.format(SDBApplication.CONTEXT.resources.getQuantityString(R.plurals.list_minutes, 0, 0))
        }
        return formatted
    }

    /**
     * Returns the weekday label and time of the next alarm clock AlarmManager reports, or an empty
     * string when it reports none.
     */
    fun getNextAlarm(): String {
        val alarmManager = SDBApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val nextAlarm = alarmManager.nextAlarmClock
        if (nextAlarm != null) {
            val triggerTime = nextAlarm.triggerTime
            val calendar = Calendar.getInstance()

            val isDST = TimeZone.getDefault().inDaylightTime(Date())
            // Local offset in milliseconds: the zone's raw offset plus the DST saving when
            // daylight time is in effect now; adding it to the UTC trigger time gives
            // TimeUtils.getFormattedTime seconds in local time.
            val rawOffsetInMillis = calendar.timeZone.rawOffset  + if (isDST) TimeZone.getDefault().dstSavings else 0

            calendar.timeInMillis = triggerTime
            // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 modulo 7 maps
            // Monday (2) to 0 and Sunday (1) to 6, matching weekDays.
            val dayString = weekDays[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7]
            return dayString + " " + TimeUtils.getFormattedTime(((triggerTime + rawOffsetInMillis) / 1000).toInt())
        }
        return ""
    }

    /**
     * Re-registers each enabled alarm without toasts: type 1 goes through the weekday scheduler,
     * any other type through the interval scheduler.
     */
    fun rescheduleEnabledAlarms() {
        // update all future alarms
        val enabledAlarms = ArrayList<Alarm>()
        enabledAlarms.addAll(AlarmClockUtils.getAlarmList().filter { it.isEnabled })

        enabledAlarms.forEach {
            // A today-only alarm (days == -1) whose minute is not after the current minute is
            // skipped, since scheduling it would give a wait of zero or less.
            if (!(it.days == -1 && it.timeInMinutes <= getCurrentDayMinutes())) {
                if (it.type == 1 ){
                    scheduleNextNormalAlarm(it,false)
                }else{
                    scheduleNextIntervalAlarm(it,false)
                }
            }
        }
    }

    // find out the minutes passed from midnight
    fun getCurrentDayMinutes(): Int {
        // Read from a fresh Calendar in the default time zone; 09:30 gives 9*60 + 30 = 570.
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }

    /**
     * Returns the wait text by the same day rules as the two-argument scheduleNextNormalAlarm, but
     * registers nothing with AlarmManager.
     */
    fun scheduleNextNormalAlarm(alarm: Alarm): String {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val currentDayMinutes = getCurrentDayMinutes()

        // It is a one time alarm
        if (alarm.days == TODAY_BIT) {
            return formatMinutesToTimeString(alarm.timeInMinutes - currentDayMinutes)
        }

        // it is a one time alarm, but set for tomorrow
        if (alarm.days == TOMORROW_BIT) {
            return formatMinutesToTimeString(alarm.timeInMinutes - currentDayMinutes + DAY_MINUTES)
        }

        // repeating alarm. schedule for the next week if the alarm was for earlier today, schedule for the next proper day if the time is lower
        for (i in 0..7) {
            // The weekday index becomes its bit as 2 to that power; today matches only while the
            // alarm minute is still ahead, later days match at any minute.
            if (alarm.days and 2.0.pow((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7).toInt() != 0  && (alarm.timeInMinutes > currentDayMinutes || i > 0)) {

                return formatMinutesToTimeString(alarm.timeInMinutes - currentDayMinutes + i * DAY_MINUTES)
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return  ""
    }
    /**
     * Preview only: gives the wait text for an interval alarm from its time of day and begin date,
     * without scheduling.
     */
    fun scheduleNextIntervalAlarm(alarm: Alarm): String {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val currentDayMinutes = getCurrentDayMinutes()
        // Minutes from now to the alarm's time of day, plus DateUtils.differentDays between today
        // and the begin date times 1440; the Date constructor takes the year minus 1900 and a
        // zero-based month, hence the -1 on the stored month.
        var total =  alarm.timeInMinutes - currentDayMinutes + DateUtils.differentDays(Date(calendar.get(Calendar.YEAR) - 1900,calendar.get(Calendar.MONTH) ,calendar.get(Calendar.DAY_OF_MONTH)), Date(alarm.beginDateYear - 1900,alarm.beginDateMonth - 1,alarm.beginDateDay)) * DAY_MINUTES
        Log.e("scheduleNextIntervalAlarm",total.toString())
        // When the total is not positive, the text falls back to the alarm minute on the next day.
        if(total > 0){
            return formatMinutesToTimeString(total)
        }else{
           return formatMinutesToTimeString(alarm.timeInMinutes - currentDayMinutes + DAY_MINUTES)
        }

    }

    /**
     * Same day rules as the one-argument version, but each branch also registers the alarm through
     * setupAlarmClock and, when showToast is set, shows the wait in a long toast.
     */
    fun scheduleNextNormalAlarm(alarm: Alarm, showToast:Boolean): String {

        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val currentDayMinutes = getCurrentDayMinutes()

        // It is a one time alarm
        if (alarm.days == TODAY_BIT) {
            val minutes = alarm.timeInMinutes - currentDayMinutes
            // Minutes become seconds less the current second so the wait ends at the start of the
            // target minute; at 09:30:20 for a 10:00 alarm, 30*60 - 20 = 1780 seconds.
            setupAlarmClock(alarm, minutes * 60 - calendar.get(Calendar.SECOND))
            val timeString = formatMinutesToTimeString(minutes)
            if(showToast){
                Toast.makeText(SDBApplication.CONTEXT,"重复闹钟，${timeString}后再次响铃",Toast.LENGTH_LONG).show()
            }
            return timeString
        }

        // it is a one time alarm, but set for tomorrow
        if (alarm.days == TOMORROW_BIT) {
            val minutes = alarm.timeInMinutes - currentDayMinutes + DAY_MINUTES
            setupAlarmClock(alarm, minutes * 60 - calendar.get(Calendar.SECOND))
            val timeString = formatMinutesToTimeString(minutes)
            if(showToast){
                Toast.makeText(SDBApplication.CONTEXT,"重复闹钟，${timeString}后再次响铃",Toast.LENGTH_LONG).show()
            }
            return timeString
        }

        // repeating alarm. schedule for the next week if the alarm was for earlier today, schedule for the next proper day if the time is lower
        for (i in 0..7) {
            Log.e("scheduleNextNormalAlarm", i.toString())
            if (alarm.days and 2.0.pow((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7).toInt() != 0  && (alarm.timeInMinutes > currentDayMinutes || i > 0)) {
                val minutes = alarm.timeInMinutes - currentDayMinutes + i * DAY_MINUTES
                setupAlarmClock(alarm, minutes * 60 - calendar.get(Calendar.SECOND))
                val timeString = formatMinutesToTimeString(minutes)
                if(showToast){
                    Toast.makeText(SDBApplication.CONTEXT,"重复闹钟，${timeString}后再次响铃",Toast.LENGTH_LONG).show()
                }
                return timeString
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // should never get here
        return  ""
    }

    /**
     * Registers the next firing of an interval alarm and returns its wait text, or an empty string
     * when no positive wait results.
     */
    fun scheduleNextIntervalAlarm(alarm: Alarm,showToast:Boolean): String {

        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val currentDayMinutes = getCurrentDayMinutes()
        val days =  alarm.delayTimeDay
        val months = alarm.delayTimeMonth
        val hours = alarm.delayTimeHour
        val minutes = alarm.delayTimeMinutes
        // Repeat interval in minutes, a month counting as 30 days: 1 day and 2 hours gives 1440 +
        // 120 = 1560.
        var total:Int = minutes + hours * HOUR_MINUTES + days * DAY_MINUTES + months * MONTH_MINUTES
        // Once DateUtils.isBeforeAndEqual holds for the begin time and the interval is positive,
        // the wait is the interval less DateUtils.currentDate's value modulo the interval: with an
        // interval of 90 and a value of 200, 200 % 90 = 20, so the wait is 70. Otherwise it counts
        // to the alarm minute on the begin date, as the one-argument version does. The !!
        // operators throw if any begin field is null.
        var relTotal = if(total > 0 && DateUtils.isBeforeAndEqual("${alarm.beginDateYear!!}-${alarm.beginDateMonth!!}-${alarm.beginDateDay!!} ${alarm.beginDateHour!!}:${alarm.beginDateMinute!!}")){
            (total - DateUtils.currentDate("${alarm.beginDateYear!!}-${alarm.beginDateMonth!!}-${alarm.beginDateDay!!} ${alarm.beginDateHour!!}:${alarm.beginDateMinute!!}") % total).toInt() //  当前时间是否超过  开始时间
        }else{
            (alarm.timeInMinutes - currentDayMinutes ) + DateUtils.differentDays(Date(calendar.get(Calendar.YEAR) - 1900,calendar.get(Calendar.MONTH) ,calendar.get(Calendar.DAY_OF_MONTH)), Date(alarm.beginDateYear!! - 1900,alarm.beginDateMonth!! - 1,alarm.beginDateDay!!)) * DAY_MINUTES
        }
        Log.e("updateCommemorationDay6",relTotal.toString())
        // An alarm is only set when the wait is ahead. Otherwise nothing is scheduled and an empty
        // string is returned.
        if(1 > relTotal){
            return ""
        }else{
            // The current second is taken off here as well, as in scheduleNextNormalAlarm.
            setupAlarmClock(alarm, relTotal * 60 - calendar.get(Calendar.SECOND))
            val timeString = formatMinutesToTimeString(relTotal)
            if(showToast){
                Toast.makeText(SDBApplication.CONTEXT,"重复闹钟，${timeString}后再次响铃",Toast.LENGTH_LONG).show()
            }
            return timeString
        }

    }

    /**
     * Registers an alarm clock at now plus the given seconds; the first PendingIntent is the show
     * intent that opens the alarm tab, the second is the broadcast to AAlarmReceiver fired at
     * trigger time. A later call for the same alarm id replaces the earlier alarm, because
     * getAlarmIntent returns a matching PendingIntent.
     */
    fun setupAlarmClock(alarm: Alarm, triggerTime: Int) {
        // triggerTime is seconds from now; the milliseconds are a Long, as month intervals pass
        // Int's range.
        val timeUntilClock = triggerTime * 1000L

        val alarmManager = SDBApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        AlarmManagerCompat.setAlarmClock(alarmManager,System.currentTimeMillis() + timeUntilClock,getOpenAlarmTabIntent(),getAlarmIntent(alarm))
    }

    // picks the calendar icon for today or for another day
    fun getProperDayDrawable(context: Context, today: Boolean): Drawable = context.resources.getDrawable(if (today) R.drawable.ic_caltoday else R.drawable.ic_calother)


    /**
     * Returns a no-repeat label for the one-time markers, a range label for the runs of days
     * tested below and an every-day label for 127; any other mask, such as Monday with Wednesday,
     * falls to the space-separated list from getSelectedDaysString.
     */
    fun getAlarmSelectedDaysString(days: Int): String {
        if (days == TODAY_BIT || days == TOMORROW_BIT)
            return "无重复"

        // Infix or binds tighter than ==, so each test compares days with the whole union; here
        // TUESDAY_BIT or WEDNESDAY_BIT is 6.
        if (days == TUESDAY_BIT or WEDNESDAY_BIT) {
            return "周二到周三"
        }

        if (days == MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT) {
            return "周一到周三"
        }

        if (days == MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT) {
            return "周一到周四"
        }

        if (days == MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT) {
            return "周一到周五"
        }

        if (days == MONDAY_BIT or TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT) {
            return "周一到周六"
        }

        if (days == TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT) {
            return "周二到周四"
        }

        if (days == TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT) {
            return "周二到周五"
        }

        if (days == TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT) {
            return "周二到周六"
        }

        if (days == TUESDAY_BIT or WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT) {
            return "周二到周日"
        }

        if (days == WEDNESDAY_BIT or THURSDAY_BIT) {
            return "周三到周四"
        }

        if (days == WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT) {
            return "周三到周五"
        }

        if (days == WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT) {
            return "周三到周六"
        }

        if (days == WEDNESDAY_BIT or THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT) {
            return "周三到周日"
        }

        if (days == THURSDAY_BIT or FRIDAY_BIT) {
            return "周四到周五"
        }

        if (days == THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT) {
            return "周四到周六"
        }

        if (days == THURSDAY_BIT or FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT) {
            return "周四到周日"
        }

        if (days == FRIDAY_BIT or SATURDAY_BIT) {
            return "周五到周六"
        }

        if (days == FRIDAY_BIT or SATURDAY_BIT or SUNDAY_BIT) {
            return "周五到周日"
        }

        if (days == SATURDAY_BIT or SUNDAY_BIT) {
            return "周六到周日"
        }

        if (days == MONDAY_BIT or TUESDAY_BIT) {
            return "周一到周二"
        }

        if (days == EVERYDAY_BIT) {
            return "每天"
        }

        return getSelectedDaysString(days)
    }

    fun addBit(initial: Int, bit: Int): Int {
        return initial or bit
    }

    /**
     * Setting the bit first makes sure it is on, so subtracting it clears just that bit whether or
     * not it was set: removeBit(5, 4) = 5 - 4 = 1, and removeBit(1, 4) = 5 - 4 = 1.
     */
    fun removeBit(initial: Int, bit: Int): Int {
        return addBit(initial, bit) - bit
    }

    /**
     * The broadcast carries the alarm id as the extra "alarm_id"; the id is also the request code,
     * so each alarm has its own PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of an
     * existing one. cancelAlarmClock depends on rebuilding this same intent.
     */
    fun getAlarmIntent(alarm: Alarm): PendingIntent {
        val intent = Intent(SDBApplication.CONTEXT, AAlarmReceiver::class.java).apply {
            putExtra("alarm_id", alarm.id)
        }
        return PendingIntent.getBroadcast(SDBApplication.CONTEXT, alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
    /**
     * These properties read and write ZSMmkvUtil on each access, so no value is held in this
     * object.
     */
    var earphone: Int
        get() = ZSMmkvUtil.getInt(ALARM_EARPHONE)
        set(value) = ZSMmkvUtil.set(ALARM_EARPHONE, value)

    var style: Int
        get() = ZSMmkvUtil.getInt(ALARM_STYLE)
        set(value) = ZSMmkvUtil.set(ALARM_STYLE, value)

    /**
     * Stored as Gson JSON of the whole Alarm; each read parses the stored string again, so callers
     * get a new Alarm rather than a shared instance.
     */
    var alarmLastConfig: Alarm?
        get() = Gson().fromJson(ZSMmkvUtil.getString(ALARM_LAST_CONFIG), Alarm::class.java)
        set(value) = ZSMmkvUtil.set(ALARM_LAST_CONFIG, Gson().toJson(value))

    var timerEnd: Boolean
        get() = ZSMmkvUtil.getBoolean(TIMER_END)
        set(value) = ZSMmkvUtil.set(TIMER_END, value)

    var timerSeconds: Int
        get() = ZSMmkvUtil.getInt(TIMER_SECONDS)
        set(value) = ZSMmkvUtil.set(TIMER_SECONDS, value)

    /**
     * Saved as JSON of a StateWrapper through the shared gson instance; an empty or missing string
     * reads as TimerState.Idle, and any other string is parsed back through the same wrapper, so
     * writer and reader must keep that shape.
     */
    var timerState: TimerState
        get() {
            val timerStateJson = ZSMmkvUtil.getString(Config.TIMER_STATE)
            if (TextUtils.isEmpty(timerStateJson)) {
                return TimerState.Idle
            }
            return gson.fromJson(timerStateJson, StateWrapper::class.java).state
        }
        set(value) {
            val stateWrapper = StateWrapper(value)
            val jsonState = gson.toJson(stateWrapper)

            ZSMmkvUtil.set(TIMER_STATE, jsonState)
        }

    /**
     * Opens MainActivitySDB with OPEN_TAB set to TAB_ALARM; the fixed request code makes every
     * call share one PendingIntent.
     */
    fun getOpenAlarmTabIntent(): PendingIntent {
        val intent = Intent(SDBApplication.CONTEXT, MainActivitySDB::class.java).apply {
            putExtra(OPEN_TAB, TAB_ALARM)
        }

        return PendingIntent.getActivity(SDBApplication.CONTEXT, OPEN_ALARMS_TAB_INTENT_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }


    fun isScreenOn() = (SDBApplication.CONTEXT.getSystemService(Context.POWER_SERVICE) as PowerManager).isScreenOn

    fun getSecondsToMillis(seconds: Int): Long {
        return TimeUnit.SECONDS.toMillis(seconds.toLong())
    }

    /**
     * Cancels a shown notification by id, such as ALARM_NOTIF_ID or TIMER_NOTIF_ID.
     */
    fun hideNotification(id: Int) {
        val notificationManager = SDBApplication.CONTEXT.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }
    /**
     * Removes the scheduled alarm by rebuilding its PendingIntent from the alarm id; AlarmManager
     * matches on that intent, so only the alarm's id matters here.
     */
    fun cancelAlarmClock(alarm: Alarm){
        val mAlarmManager = SDBApplication.CONTEXT.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        mAlarmManager.cancel(getAlarmIntent(alarm))
    }

    /**
     * Stored under the public ID keys declared at the top, so other code can reach the same values
     * through those keys.
     */
    var alarmId: Int
        get() = ZSMmkvUtil.getInt(ALARM_ID)
        set(value) = ZSMmkvUtil.set(ALARM_ID, value)

    var timerLabelId: Int
        get() = ZSMmkvUtil.getInt(TIMER_LABEL_ID)
        set(value) = ZSMmkvUtil.set(TIMER_LABEL_ID, value)

    var scheduleId: Int
        get() = ZSMmkvUtil.getInt(SCHEDULE_ID)
        set(value) = ZSMmkvUtil.set(SCHEDULE_ID, value)

    var birthdayId: Int
        get() = ZSMmkvUtil.getInt(BIRTHDAY_ID)
        set(value) = ZSMmkvUtil.set(BIRTHDAY_ID, value)

    var commemorationDayId: Int
        get() = ZSMmkvUtil.getInt(COMMEMORATION_DAY_ID)
        set(value) = ZSMmkvUtil.set(COMMEMORATION_DAY_ID, value)

    /**
     * The members here only ever set the read and run flags to true; none of them clears either
     * flag.
     */
    fun setTimerRead() = ZSMmkvUtil.set(TIMER_READ, true)

    val timerRead: Boolean
        get() = ZSMmkvUtil.getBoolean(TIMER_READ)
    val timerRun: Boolean
        get() = ZSMmkvUtil.getBoolean(TIMER_RUN)
    fun setTimerRun() = ZSMmkvUtil.set(TIMER_RUN, true)

}
