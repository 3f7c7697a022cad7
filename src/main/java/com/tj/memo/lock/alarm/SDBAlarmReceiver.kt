/*
 * On each broadcast, looks up a schedule by the intent's "schedule_id" extra on an IO coroutine.
 * If the schedule exists, has a nonzero remindType and is not complete, the user is reminded. When
 * ZSAppRomutils.appOnForeground is true and ZSActivityUtil has a current activity, an
 * SDBScheduleRemindDialog is shown through that activity's support fragment manager. Otherwise a
 * custom RemoteViews notification is posted, but only if SDBNotificationsUtils reports
 * notifications enabled. Notification ids come from a counter kept in MMKV, shared by every call.
 */
package com.tj.memo.lock.alarm

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.tj.memo.lock.R
import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.utils.ZSActivityUtil
import com.tj.memo.lock.utils.ZSAppRomutils
import com.tj.memo.lock.utils.ZSMmkvUtil
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 日程表闹钟广播接收器
 * */
class SDBAlarmReceiver : BroadcastReceiver() {

    /**
     * Holds the most recent reminder dialog and is replaced on each foreground reminder.
     */
    var scheduleRemindDialog: SDBScheduleRemindDialog? = null

    /**
     * Set to the builder made by the latest showActionNotification call and overwritten on each
     * one.
     */
    var builder: NotificationCompat.Builder? = null

    var decimalFormat = DecimalFormat("00")

    /**
     * 创建通知栏
     */
    private fun showActionNotification(context: Context, title: String, time: String = "00:00") {
        // The counter cycles from 12 to 1001. A stored 12 becomes 13 and a stored 1000 becomes
        // 1001, while a stored 1001, or anything below 12, resets to 12.
        var notify_action_id = ZSMmkvUtil.getInt("notifi_action_id")
        if (notify_action_id < 12 || notify_action_id > 1000) {
            notify_action_id = 12
        } else {
            notify_action_id++
        }
        // The new value is saved before posting, so the next alarm gets a different id.
        ZSMmkvUtil.set("notifi_action_id", notify_action_id)
        val remoteViews = RemoteViews(context.packageName, R.layout.cl_widgets_notify)
        val intentAction = Intent(context, MainActivitySDB::class.java)
        // NEW_TASK lets the activity start from a receiver context. CLEAR_TOP brings an existing
        // MainActivitySDB forward and clears the activities above it.
        intentAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // Using the counter as the request code gives each notification its own PendingIntent,
        // instead of one shared entry that FLAG_UPDATE_CURRENT would overwrite.
        val pendingIntentAction =
            PendingIntent.getActivity(context, notify_action_id, intentAction, PendingIntent.FLAG_UPDATE_CURRENT)


        val pendingIntentActionById = pendingIntentAction
        remoteViews.setTextViewText(R.id.notice_title, title)
        remoteViews.setTextViewText(R.id.notice_time, time)
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: NotificationCompat.Builder
        // Notification channels exist only from API 26. Creating a channel that already exists
        // changes nothing but its name, so the silent sound setting only takes effect the first
        // time the channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel("Notifa", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            channel.setSound(null, null)
            mNotificationManager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, "Notifa")
        } else {
            builder = NotificationCompat.Builder(context)
        }
        this.builder = builder
        builder.setSmallIcon(R.mipmap.ic_xilie)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_xilie))
        // The custom layout replaces the standard title and text, so title and time appear only
        // through the notice_title and notice_time views.
        builder.setContent(remoteViews)
        builder.setContentIntent(pendingIntentActionById) //设定PendingIntent
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setAutoCancel(true) //设置点击之后notification消失
        val notify = builder.build()
        // The same counter value is the notification id, so earlier reminders stay visible instead
        // of being replaced.
        mNotificationManager.notify(notify_action_id, notify)
    }

    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {

        Log.e("AlarmReceiver", "SCHEDULE_ID")
        // The database query runs on the IO dispatcher, so onReceive returns without waiting for
        // the result.
        CoroutineScope(Dispatchers.IO).launch {
            // An id of -1 is used when the intent carries no schedule id; if the query throws, the
            // alarm is dropped and the error logged.
            var model = try {
                AppDatabase.getInstance().ScheduleDao()
                    .queryScheduleById(intent.getIntExtra("schedule_id", -1))
            } catch (s: Exception) {
                Log.e("AlarmReceiver", "schedule query failed", s)
                return@launch
            }

            try {
                // Only existing, incomplete schedules with a nonzero remindType produce a
                // reminder. Any other case ends silently.
                if (model != null && model.remindType != 0 && !model.isComplate) {

                    // The foreground path can still fall back to a notification when no current
                    // activity is tracked.
                    if (ZSAppRomutils.appOnForeground(context)) {
                        var time: String = ""
                        // For all-day schedules the date is followed by the hour and minute
                        // fields, joined with ":" exactly as they stand and without padding. Other
                        // schedules show only the date.
                        if (model.isAllDay) {
                            time =
                                SimpleDateFormat("yyyy年MM月dd日").format(model.startDayTime) + " " +
                                        model.remindHourTime + ":" + model.remindMineTime
                        } else {
                            time =
                                SimpleDateFormat("yyyy年MM月dd日").format(model.startDayTime)
                                    .toString()
                        }
                        // No tracked activity means the dialog has nothing to attach to, so a
                        // notification is used.
                        if (ZSActivityUtil.getInstance().currentActivity() == null) {
                            var isNotify =
                                SDBNotificationsUtils.areNotificationsEnabled(context)
                            if (isNotify) {
                                showActionNotification(
                                    context,
                                    "您有1条提醒，日程即将开始",
                                    time
                                )
                            }
                        } else {
                            // The dialog is built from a background coroutine, and any exception
                            // it raises is logged by the outer catch.
                            scheduleRemindDialog = SDBScheduleRemindDialog(
                                ZSActivityUtil.getInstance().currentActivity(), model
                            )
                            // The fragment manager of the current activity is fetched again here,
                            // so a change of activity after the dialog was built is picked up.
                            scheduleRemindDialog?.showDialog(
                                ZSActivityUtil.getInstance().currentActivity()
                                    .getSupportFragmentManager()
                            )
                        }
                    } else {
                        // This background branch repeats the foreground time formatting.
                        var time: String = ""
                        if (model.isAllDay) {

                            time =
                                SimpleDateFormat("yyyy年MM月dd日").format(model.startDayTime) + " " +
                                        model.remindHourTime + ":" + model.remindMineTime
                        } else {
                            time =
                                SimpleDateFormat("yyyy年MM月dd日").format(model.startDayTime)
                                    .toString()
                        }

                        // When notifications are disabled, a background reminder is dropped
                        // without any other feedback.
                        var isNotify =
                            SDBNotificationsUtils.areNotificationsEnabled(context)
                        if (isNotify) {
                            showActionNotification(context, "您有1条提醒，日程即将开始", time)
                        }
                    }
                }
            } catch (s: Exception) {
                Log.e("AlarmReceiver", "schedule reminder failed", s)
            }
        }


    }

}
