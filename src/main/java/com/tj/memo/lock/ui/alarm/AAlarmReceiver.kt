/*
 * Handles an alarm broadcast: when the intent extras contain alarm_id, it opens ReminderActivityTT
 * with that id, and any other broadcast is only logged.
 */
package com.tj.memo.lock.ui.alarm

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.tj.memo.lock.ui.alarm.alarmclock.ReminderActivityTT

class AAlarmReceiver : BroadcastReceiver() {
    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver","SCHEDULE_ID")
        val extra=intent.extras
        if (extra!=null&&extra.containsKey("alarm_id")){
            Log.e("AlarmReceiver","ALARM_ID")
            val alarmId: Int=intent.getIntExtra("alarm_id",-1)
            var  intents: Intent= Intent(context, ReminderActivityTT::class.java)
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intents.putExtra("alarm_id", alarmId)
            context.startActivity(intents)
        }

    }
}
