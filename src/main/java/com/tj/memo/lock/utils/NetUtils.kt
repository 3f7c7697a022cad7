/*
 * Asks the ConnectivityManager, through the application context, for the active network; false
 * when there is none or it is not connected.
 */
package com.tj.memo.lock.utils

import android.content.Context
import android.net.ConnectivityManager
import com.tj.memo.lock.app.SDBApplication

/** Whether a network connection is up. */
fun isInternetAvailable(): Boolean {
    val manager = SDBApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
