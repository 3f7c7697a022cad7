/*
 * Reads the CHANNEL string from the application's manifest meta-data. It gives an empty string
 * when there is no meta-data, no such key, or the package lookup fails.
 */
package com.tj.memo.lock.utils

import android.content.Context
import android.content.pm.PackageManager

/** The distribution channel, from the manifest's CHANNEL meta-data. */
object ZSChannelUtil {
    fun getChannel(context: Context): String {
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("CHANNEL") ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
