package com.tj.memo.lock.alarm

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets this app post notifications. */
object SDBNotificationsUtils {
    fun areNotificationsEnabled(context: Context): Boolean {
        // Checks the app-wide switch only, not single notification channels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
