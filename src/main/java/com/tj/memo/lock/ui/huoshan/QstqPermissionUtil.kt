package com.tj.memo.lock.ui.huoshan

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

object QstqPermissionUtil {
    /** True when every one of the permissions is granted. */
    fun isGran(permissions: Array<String>, activity: Activity): Boolean {
        // An empty array gives true, since all() holds when there are no elements.
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    fun GoToSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI picks this app's own details page rather than the general settings
        // list.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }
}
