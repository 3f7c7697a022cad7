// Part of the RxPermissions stand-in (library not served): a fragment without a view that asks Android for
// permissions with requestPermissions and hands the answers back to RxPermissions.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

class RxPermissionsFragment : Fragment() {
    private val pending = HashMap<Int, (List<Permission>) -> Unit>()
    private var nextCode = 1

    internal fun ask(permissions: Array<String>, onResult: (List<Permission>) -> Unit) {
        val code = nextCode++ and 0xFF
        pending[code] = onResult
        @Suppress("DEPRECATION")
        requestPermissions(permissions, code)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val onResult = pending.remove(requestCode) ?: return
        onResult(permissions.mapIndexed { i, name ->
            val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
            @Suppress("DEPRECATION")
            Permission(granted, !granted && shouldShowRequestPermissionRationale(name))
        })
    }
}
