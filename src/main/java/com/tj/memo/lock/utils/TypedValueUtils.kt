/*
 * Converts dp lengths to pixels using the display metrics of the context's resources.
 */
package com.tj.memo.lock.utils

import android.content.Context
import android.util.TypedValue

/** dp to pixels. */
object TypedValueUtils {
    fun getFloat(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * toInt truncates: 3 dp at density 2.625 is 7.875, which gives 7 pixels.
     */
    fun getInt(context: Context, dp: Int): Int = getFloat(context, dp.toFloat()).toInt()
}
