/*
 * Reports whether this app's process is in the foreground, by scanning the process list that
 * ActivityManager returns.
 */
package com.tj.memo.lock.utils

import android.app.ActivityManager
import android.content.Context

object ZSAppRomutils {
    /** True when this app's process is the one in the foreground. */
    fun appOnForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // With no process list, the app counts as not in the foreground.
        val processes = activityManager.runningAppProcesses ?: return false
        return processes.any {
            it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
