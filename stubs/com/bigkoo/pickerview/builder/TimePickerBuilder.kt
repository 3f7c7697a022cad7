// Stand-in for Android-PickerView's TimePickerBuilder (library not served): collects the options of a
// date/time wheel picker and builds a TimePickerView. Only the members the app calls (the same chain in
// MonthViewFragmentSDB and HomeFragmentSDB), written from those callers.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

class TimePickerBuilder(internal val context: Context, internal val timeSelectListener: OnTimeSelectListener) {
    internal var timeSelectChangeListener: OnTimeSelectChangeListener? = null
    internal var cancelListener: View.OnClickListener? = null
    /** year, month, day, hour, minute, second: which wheels are shown. */
    internal var type = booleanArrayOf(true, true, true, true, true, true)
    internal var dialogMode = false
    internal var itemsVisible = 5
    internal var lineSpacingMultiplier = 1.6f
    internal var cyclic = false
    internal var textColorCenter = Color.parseColor("#2A2A2A")
    internal var textColorOut = Color.parseColor("#A8A8A8")
    internal var dividerColor = Color.parseColor("#D5D5D5")

    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener): TimePickerBuilder {
        timeSelectChangeListener = listener
        return this
    }

    /**
     * When the type is never set, this stub shows all six wheels; the library's default shows only
     * year, month and day.
     */
    fun setType(type: BooleanArray): TimePickerBuilder {
        this.type = type
        return this
    }

    fun isDialog(isDialog: Boolean): TimePickerBuilder {
        dialogMode = isDialog
        return this
    }

    fun addOnCancelClickListener(listener: View.OnClickListener): TimePickerBuilder {
        cancelListener = listener
        return this
    }

    fun setItemVisibleCount(count: Int): TimePickerBuilder {
        itemsVisible = count
        return this
    }

    fun setLineSpacingMultiplier(multiplier: Float): TimePickerBuilder {
        lineSpacingMultiplier = multiplier
        return this
    }

    fun isCyclic(cyclic: Boolean): TimePickerBuilder {
        this.cyclic = cyclic
        return this
    }

    fun setTextColorCenter(color: Int): TimePickerBuilder {
        textColorCenter = color
        return this
    }

    fun setTextColorOut(color: Int): TimePickerBuilder {
        textColorOut = color
        return this
    }

    fun setDividerColor(color: Int): TimePickerBuilder {
        dividerColor = color
        return this
    }

    fun build(): TimePickerView = TimePickerView(this)
}
