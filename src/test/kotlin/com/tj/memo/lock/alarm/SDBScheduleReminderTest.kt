/*
 * Checks that saving a schedule sets its reminder alarm at the right time, and what firing that
 * alarm shows. Schedules go through ScheduleModelKJSX and then SDBConfig.scheduleNextSchedule.
 * Alarms are read from Robolectric's shadow AlarmManager and matched to a schedule by the
 * schedule_id extra of their PendingIntent. A fired alarm leads to SDBScheduleRemindDialog and its
 * delay dialog when the app is in front, or to a notification once the process list shows it in
 * the background. Times are whole minutes, and expected trigger times allow 2 seconds either way.
 */
package com.tj.memo.lock.alarm

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.app.memo.lock.repository.SDBScheduleRepository
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.vm.ScheduleModelKJSX
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm

class SDBScheduleReminderTest : AppTestBase() {
    /**
     * Getters, so each test reads the application and alarm shadow it was started with.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))


    /** A timed schedule, reminded 5 minutes ahead (remindType 9). */
    private fun schedule(start: Long, remindType: Int = 9) = SDBScheduleDaoBean().apply {
        scheduleTitle = "Dentist"
        isAllDay = false
        startDayTime = start
        // One hour long; the repeating tests widen the end to 30 days.
        endDayTime = start + HOUR
        this.remindType = remindType
    }

    /** Saved as the home screen does: insert, then the reminder once the insert is reported. */
    private fun save(bean: SDBScheduleDaoBean) {
        val model = ScheduleModelKJSX(SDBScheduleRepository())
        model.insertSchedule(bean, "save_schedule_insert")
        // Waits for the insert's own tag before scheduling, since alarms are later matched by
        // bean.id and two saves must give different ids.
        waitUntil { model.keyEvent.value == "save_schedule_insert" }
        SDBConfig.scheduleNextSchedule(bean)
    }

    /**
     * single() also asserts that exactly one alarm carries this schedule's id; an alarm without
     * the extra reads as -1 and never matches.
     */
    private fun alarmOf(bean: SDBScheduleDaoBean): ScheduledAlarm =
        alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("schedule_id", -1) == bean.id }

    /** Saves a schedule starting in an hour and fires its alarm. */
    private fun saveAndFire(): SDBScheduleDaoBean {
        // Starts an hour ahead, rounded down: 10:17:42 becomes 11:17:00, so the 5-minute reminder
        // falls at 11:12:00. fireAlarm delivers it without waiting.
        val bean = schedule(minute(System.currentTimeMillis() + HOUR))
        save(bean)
        alarms.fireAlarm(alarmOf(bean))
        return bean
    }

    private fun <T : DialogFragment> shownDialog(main: MainActivitySDB, type: Class<T>): T {
        waitUntil { main.supportFragmentManager.fragments.any { type.isInstance(it) && (it as DialogFragment).dialog?.isShowing == true } }
        // single() fails if the dialog type is present twice, e.g. a second one added after
        // recreation.
        return type.cast(main.supportFragmentManager.fragments.single { type.isInstance(it) })!!
    }

    @Test
    fun savingSchedulesSetsOneAlarmEachAtTheirReminderTime() {
        val soon = schedule(minute(System.currentTimeMillis() + DAY))
        val later = schedule(minute(System.currentTimeMillis() + 40 * DAY))
        save(soon)
        save(later)

        assertNotEquals(soon.id, later.id)
        // Two alarms: the second save adds one rather than replacing the first.
        assertEquals(2, alarms.scheduledAlarms.size)
        // remindType 9 is 5 minutes ahead, so a start at 14:00 tomorrow expects 13:55.
        assertEquals((soon.startDayTime!! - 5 * MINUTE).toDouble(), alarmOf(soon).triggerAtMs.toDouble(), 2000.0)
        assertEquals((later.startDayTime!! - 5 * MINUTE).toDouble(), alarmOf(later).triggerAtMs.toDouble(), 2000.0)
    }

    @Test
    fun aCompletedScheduleOrOneWithoutReminderSetsNoAlarm() {
        val tomorrow = minute(System.currentTimeMillis() + DAY)
        // A completed schedule and one with remindType 0 must both leave no alarm.
        SDBConfig.scheduleNextSchedule(schedule(tomorrow).apply { isComplate = true })
        SDBConfig.scheduleNextSchedule(schedule(tomorrow, remindType = 0))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun aDailyReminderWhoseLeadIsPastTodayWaitsForTomorrow() {
        // Starts in 10 minutes, reminded 30 minutes ahead (remindType 10): today's reminder is past.
        val start = minute(System.currentTimeMillis() + 10 * MINUTE)
        val bean = schedule(start, remindType = 10).apply {
            repeatType = 1
            // The schedule runs 30 days, so tomorrow's repeat lies within it.
            endDayTime = start + 30 * DAY
        }
        save(bean)
        // With now at 09:00, the start is 09:10 and its 30-minute lead of 08:40 is past, so the
        // alarm goes to 08:40 tomorrow.
        assertEquals((start - 30 * MINUTE + DAY).toDouble(), alarmOf(bean).triggerAtMs.toDouble(), 2000.0)
    }

    @Test
    fun aDailyRepeatIsNotRemindedBeforeTheFirstReminder() {
        // Starts in three days at 14:20, reminded an hour ahead (remindType 11).
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3); set(Calendar.HOUR_OF_DAY, 14); set(Calendar.MINUTE, 20) }
        val bean = schedule(minute(start.timeInMillis), remindType = 11).apply {
            repeatType = 1
            endDayTime = startDayTime!! + 30 * DAY
        }
        save(bean)
        // Expects 13:20 on that day, the first occurrence's own reminder, not an earlier daily
        // one.
        assertEquals((bean.startDayTime!! - HOUR).toDouble(), alarmOf(bean).triggerAtMs.toDouble(), 2000.0)
    }

    @Test
    fun inTheForegroundTheReminderShowsAgainAfterARotationAndIKnowCompletesIt() {
        // Kept as a controller so the activity can be recreated after the dialogs appear.
        val screen = Robolectric.buildActivity(MainActivitySDB::class.java).setup()
        val bean = saveAndFire()
        shownDialog(screen.get(), SDBScheduleRemindDialog::class.java)
            .requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late).performClick()
        shownDialog(screen.get(), SDBScheduleRemindDelayDilalog::class.java)
        // Recreating the activity must bring back both dialogs, which are checked below on the new
        // instance.
        screen.recreate()

        val main = screen.get()
        shownDialog(main, SDBScheduleRemindDelayDilalog::class.java)
        val remind = shownDialog(main, SDBScheduleRemindDialog::class.java)
        assertEquals("Dentist", remind.requireView().findViewById<TextView>(R.id.tv_schedule_title).text.toString())
        remind.requireView().findViewById<TextView>(R.id.dialog_schedule_remind_i_know).performClick()
        // queryScheduleById suspends, so runBlocking reads it; the click must set isComplate in
        // the database.
        waitUntil { runBlocking { AppDatabase.getInstance().ScheduleDao().queryScheduleById(bean.id) }.isComplate }
        // A dialog that is either removed or no longer showing counts as closed.
        assertTrue(remind.dialog == null || !remind.dialog!!.isShowing)
    }

    @Test
    fun snoozingSetsTheAlarmAgainThatMuchLater() {
        val main = Robolectric.buildActivity(MainActivitySDB::class.java).setup().get()
        val bean = saveAndFire()

        val remind = shownDialog(main, SDBScheduleRemindDialog::class.java)
        remind.requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late).performClick()
        val delay = shownDialog(main, SDBScheduleRemindDelayDilalog::class.java)
        delay.requireView().findViewById<TextView>(R.id.tv_delay_two).performClick()
        // Taken just before confirming, so the 2-second tolerance absorbs the click.
        val now = System.currentTimeMillis()
        delay.requireView().findViewById<TextView>(R.id.tv_confim).performClick()

        // tv_delay_two means 15 minutes: a now of 10:00:30 expects 10:15:30, and single() shows
        // only one alarm remains for the schedule.
        assertEquals((now + 15 * MINUTE).toDouble(), alarmOf(bean).triggerAtMs.toDouble(), 2000.0)
    }

    @Test
    fun inTheBackgroundANotificationIsPosted() {
        val activityManager = app.getSystemService(ActivityManager::class.java)
        // One process, this package at IMPORTANCE_BACKGROUND, so a foreground check against this
        // list, such as ZSAppRomutils.appOnForeground, returns false.
        shadowOf(activityManager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
        }))
        val bean = saveAndFire()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.size == 1 }
        val notification = notifications.allNotifications.single()
        // Inflates the RemoteViews to read the texts the notification would show.
        val shown = notification.contentView.apply(app, null)
        assertEquals("您有1条提醒，日程即将开始", shown.findViewById<TextView>(R.id.notice_title).text.toString())
        // The schedule's start date, formatted in the default locale and time zone.
        assertEquals(java.text.SimpleDateFormat("yyyy年MM月dd日").format(bean.startDayTime),
            shown.findViewById<TextView>(R.id.notice_time).text.toString())
        // Tapping the notification must open MainActivitySDB.
        assertEquals(MainActivitySDB::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    private companion object {
        /**
         * Millisecond units; DAY is 86,400,000.
         */
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR

        /** The time rounded down to its minute, as reminders are set on whole minutes. */
        fun minute(time: Long) = time - time % MINUTE
    }
}
