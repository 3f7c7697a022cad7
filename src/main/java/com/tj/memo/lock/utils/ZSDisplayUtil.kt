/*
 * Gives the current screen width in pixels from the context's display metrics.
 */
package com.tj.memo.lock.utils

import android.content.Context

object ZSDisplayUtil {
    fun getScreenWidthPixels(context: Context): Int = context.resources.displayMetrics.widthPixels
}
