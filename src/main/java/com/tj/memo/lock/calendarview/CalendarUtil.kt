/*
 * Converts dp to pixels, rounding by adding 0.5 before truncating: 10dp at density 2.75 gives 28.
 */
package com.tj.memo.lock.calendarview

import android.content.Context

object CalendarUtil {

    /**
     * dp 转 px
     */
    @JvmStatic
    fun dipToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
