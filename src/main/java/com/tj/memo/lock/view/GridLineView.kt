/*
 * Draws six evenly spaced light-grey vertical lines that split the view into seven equal columns,
 * unless they are turned off.
 */
package com.tj.memo.lock.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Background of a month page: the column lines of the seven weekdays, shown or hidden. */
class GridLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var show = true
    private val paint = Paint().apply {
        color = Color.parseColor("#EEEEEE")
        strokeWidth = 1f
    }

    fun showLines(show: Boolean) {
        this.show = show
        // Redraws so the new flag takes effect at once.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!show) return
        for (i in 1 until 7) {
            // Float division keeps the lines exact: width 700 puts them at 100, 200 … 600, and
            // width 360 at 51.43, 102.86 and so on.
            val x = width * i / 7f
            canvas.drawLine(x, 0f, x, height.toFloat(), paint)
        }
    }
}
