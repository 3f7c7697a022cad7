// Stand-in for Android-PickerView's WheelView (library not served): a vertical wheel that shows the items
// of a WheelAdapter, is dragged or tapped to change the selection and snaps to the centre row.
// Written from the app's calls (adapter, currentItem, setGravity, setCyclic) and TimePickerView's needs.
package com.contrarywind.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.contrarywind.adapter.WheelAdapter
import kotlin.math.abs
import kotlin.math.roundToInt

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var adapter: WheelAdapter? = null
        set(value) {
            field = value
            currentItem = currentItem
            requestLayout()
        }

    var currentItem: Int = 0
        set(value) {
            val count = adapter?.getItemsCount() ?: 0
            field = if (count == 0) value.coerceAtLeast(0) else value.coerceIn(0, count - 1)
            scrollOffset = 0f
            invalidate()
        }

    /** Told the new index when the user moves the wheel. */
    internal var onItemSelected: ((Int) -> Unit)? = null
    internal var itemsVisible = 5
    internal var lineSpacingMultiplier = 1.6f
    internal var textColorCenter = Color.parseColor("#2A2A2A")
    internal var textColorOut = Color.parseColor("#A8A8A8")
    internal var dividerColor = Color.parseColor("#D5D5D5")

    private var cyclic = false
    private var gravity = Gravity.CENTER
    private var scrollOffset = 0f
    private var downY = 0f
    private var lastY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }

    private val itemHeight: Float
        get() = paint.textSize * lineSpacingMultiplier

    fun setGravity(gravity: Int) {
        this.gravity = gravity
        invalidate()
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    /** Adapter index for a wheel position (wrapped when cyclic), or null past either end of a non-cyclic wheel. */
    private fun indexAt(position: Int): Int? {
        val count = adapter?.getItemsCount() ?: 0
        if (count == 0) return null
        if (cyclic) return ((position % count) + count) % count
        return if (position in 0 until count) position else null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var textWidth = 0f
        val a = adapter
        if (a != null) {
            for (i in 0 until a.getItemsCount()) {
                textWidth = maxOf(textWidth, paint.measureText(a.getItem(i).toString()))
            }
        }
        val w = textWidth.toInt() + paddingLeft + paddingRight + (paint.textSize).toInt()
        val h = (itemHeight * itemsVisible).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val a = adapter ?: return
        val centerY = height / 2f
        val half = itemsVisible / 2
        val x: Float
        when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT, Gravity.START -> {
                paint.textAlign = Paint.Align.LEFT
                x = paddingLeft.toFloat()
            }
            Gravity.RIGHT, Gravity.END -> {
                paint.textAlign = Paint.Align.RIGHT
                x = (width - paddingRight).toFloat()
            }
            else -> {
                paint.textAlign = Paint.Align.CENTER
                x = width / 2f
            }
        }
        val fm = paint.fontMetrics
        for (step in -(half + 1)..(half + 1)) {
            val index = indexAt(currentItem + step) ?: continue
            // Rows are drawn flat, and each row takes a single colour, centre or outer, from its
            // distance to the centre. The library's WheelView bends its rows onto a curve and
            // splits a row that crosses a divider between the two colours.
            val rowCenter = centerY + step * itemHeight - scrollOffset
            paint.color = if (abs(rowCenter - centerY) < itemHeight / 2) textColorCenter else textColorOut
            canvas.drawText(a.getItem(index).toString(), x, rowCenter - (fm.ascent + fm.descent) / 2, paint)
        }
        paint.color = dividerColor
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val count = adapter?.getItemsCount() ?: 0
        if (count == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                moveBy(lastY - event.y, count)
                lastY = event.y
            }
            // On release the stub jumps straight to the row nearest the centre, or to the tapped
            // row, and calls onItemSelected at once. The library's WheelView flings with momentum
            // and animates the settle before it reports the selection.
            MotionEvent.ACTION_UP -> {
                val step = if (abs(event.y - downY) < touchSlop) {
                    ((event.y - height / 2f) / itemHeight).roundToInt()
                } else {
                    (scrollOffset / itemHeight).roundToInt()
                }
                select(currentItem + step, count)
            }
            MotionEvent.ACTION_CANCEL -> select(currentItem, count)
        }
        return true
    }

    /** Drags the wheel by dy pixels; the selection follows the row nearest the centre. */
    private fun moveBy(dy: Float, count: Int) {
        var position = currentItem * itemHeight + scrollOffset + dy
        if (!cyclic) position = position.coerceIn(0f, (count - 1) * itemHeight)
        val index = (position / itemHeight).roundToInt()
        scrollOffset = position - index * itemHeight
        val wrapped = if (cyclic) ((index % count) + count) % count else index
        val offset = scrollOffset
        currentItem = wrapped
        scrollOffset = offset
    }

    private fun select(position: Int, count: Int) {
        val index = if (cyclic) ((position % count) + count) % count else position.coerceIn(0, count - 1)
        currentItem = index
        onItemSelected?.invoke(index)
    }
}
