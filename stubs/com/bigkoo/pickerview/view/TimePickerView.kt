// Stand-in for Android-PickerView's TimePickerView (library not served): a date/time picker made of
// WheelViews for the fields chosen by setType (year, month, day, hour, minute, second) under a
// cancel/confirm bar; confirm hands the chosen Date to the OnTimeSelectListener. In dialog mode it shows
// in `dialog`, otherwise over the activity's content. Only the members the app calls, written from them.
package com.bigkoo.pickerview.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.contrarywind.view.WheelView
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import java.util.Calendar

class TimePickerView internal constructor(private val builder: TimePickerBuilder) {
    private val rootView = FrameLayout(builder.context)
    val dialogContainerLayout: ViewGroup = LinearLayout(builder.context)
    val dialog: Dialog = Dialog(builder.context)

    /** One wheel per shown field, in setType order; null where the field is hidden. */
    private val wheels = arrayOfNulls<WheelView>(6)
    private val calendar = Calendar.getInstance()

    init {
        val context = builder.context
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()

        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.setPadding(pad, pad / 2, pad, pad / 2)
        val cancel = TextView(context)
        cancel.text = "取消"
        cancel.textSize = 16f
        cancel.setTextColor(Color.parseColor("#666666"))
        cancel.setOnClickListener { v ->
            dismiss()
            builder.cancelListener?.onClick(v)
        }
        val confirm = TextView(context)
        confirm.text = "确定"
        confirm.textSize = 16f
        confirm.setTextColor(Color.parseColor("#2F7CF6"))
        confirm.setOnClickListener { v ->
            readWheels()
            dismiss()
            builder.timeSelectListener.onTimeSelect(calendar.time, v)
        }
        bar.addView(cancel)
        bar.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        bar.addView(confirm)

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(pad, 0, pad, pad)
        for (field in 0 until 6) {
            if (field >= builder.type.size || !builder.type[field]) continue
            val wheel = WheelView(context)
            wheel.itemsVisible = builder.itemsVisible
            wheel.lineSpacingMultiplier = builder.lineSpacingMultiplier
            wheel.textColorCenter = builder.textColorCenter
            wheel.textColorOut = builder.textColorOut
            wheel.dividerColor = builder.dividerColor
            wheel.setCyclic(builder.cyclic)
            wheel.adapter = when (field) {
                0 -> NumericWheelAdapter(START_YEAR, END_YEAR)
                1 -> NumericWheelAdapter(1, 12)
                2 -> NumericWheelAdapter(1, 31)
                3 -> NumericWheelAdapter(0, 23)
                else -> NumericWheelAdapter(0, 59)
            }
            wheel.onItemSelected = {
                readWheels()
                showCalendar()
                builder.timeSelectChangeListener?.onTimeSelectChanged(calendar.time)
            }
            wheels[field] = wheel
            row.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val unit = TextView(context)
            unit.text = UNITS[field]
            unit.setTextColor(builder.textColorCenter)
            row.addView(unit)
        }

        val container = dialogContainerLayout as LinearLayout
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundColor(Color.WHITE)
        container.isClickable = true
        container.addView(bar)
        container.addView(row)
        rootView.addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )

        if (builder.dialogMode) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(rootView)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
        } else {
            rootView.setBackgroundColor(Color.parseColor("#4D000000"))
            rootView.setOnClickListener { dismiss() }
        }
        showCalendar()
    }

    fun setDate(date: Calendar) {
        calendar.timeInMillis = date.timeInMillis
        val year = calendar.get(Calendar.YEAR)
        if (year < START_YEAR || year > END_YEAR) calendar.set(Calendar.YEAR, year.coerceIn(START_YEAR, END_YEAR))
        showCalendar()
    }

    /**
     * Outside dialog mode the picker appears and goes at once, while Android-PickerView slides it
     * in from the bottom and, on dismiss, slides it out again before removing it.
     */
    fun show() {
        if (builder.dialogMode) {
            dialog.show()
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else if (rootView.parent == null) {
            (builder.context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(
                rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    private fun dismiss() {
        if (builder.dialogMode) {
            dialog.dismiss()
        } else {
            (rootView.parent as? ViewGroup)?.removeView(rootView)
        }
    }

    /** Takes the shown fields from the wheels into `calendar`, keeping the day within the chosen month. */
    private fun readWheels() {
        val year = wheels[0]?.let { START_YEAR + it.currentItem } ?: calendar.get(Calendar.YEAR)
        val month = wheels[1]?.currentItem ?: calendar.get(Calendar.MONTH)
        val day = wheels[2]?.let { it.currentItem + 1 } ?: calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, minOf(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        wheels[3]?.let { calendar.set(Calendar.HOUR_OF_DAY, it.currentItem) }
        wheels[4]?.let { calendar.set(Calendar.MINUTE, it.currentItem) }
        wheels[5]?.let { calendar.set(Calendar.SECOND, it.currentItem) }
    }

    /** Turns the wheels to `calendar`; the day wheel gets as many days as the month has. */
    private fun showCalendar() {
        wheels[0]?.currentItem = calendar.get(Calendar.YEAR) - START_YEAR
        wheels[1]?.currentItem = calendar.get(Calendar.MONTH)
        wheels[2]?.let {
            val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (it.adapter?.getItemsCount() != days) it.adapter = NumericWheelAdapter(1, days)
            it.currentItem = calendar.get(Calendar.DAY_OF_MONTH) - 1
        }
        wheels[3]?.currentItem = calendar.get(Calendar.HOUR_OF_DAY)
        wheels[4]?.currentItem = calendar.get(Calendar.MINUTE)
        wheels[5]?.currentItem = calendar.get(Calendar.SECOND)
    }

    private companion object {
        const val START_YEAR = 1900
        const val END_YEAR = 2100
        val UNITS = arrayOf("年", "月", "日", "时", "分", "秒")
    }
}
