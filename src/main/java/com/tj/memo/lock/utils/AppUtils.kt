package com.tj.memo.lock.utils

import com.tj.memo.lock.app.SDBApplication

object AppUtils {
    /** The installed version name (the manifest's versionName), "" when it cannot be read. */
    fun getAppVersionName(): String {
        // Any exception, including a missing package, yields "" instead of reaching the caller.
        return try {
            val context = SDBApplication.CONTEXT
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
