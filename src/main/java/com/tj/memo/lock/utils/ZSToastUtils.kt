/*
 * Shows short or long toasts through the application context, so callers need no activity. Calls
 * must run on a thread with a Looper, such as the main thread.
 */
package com.tj.memo.lock.utils

import android.widget.Toast
import com.tj.memo.lock.app.SDBApplication

object ZSToastUtils {
    @JvmStatic
    fun showShort(msg: String) {
        Toast.makeText(SDBApplication.CONTEXT, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showLong(msg: String) {
        Toast.makeText(SDBApplication.CONTEXT, msg, Toast.LENGTH_LONG).show()
    }
}
