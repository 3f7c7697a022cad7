package com.tj.memo.lock.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The vertical list of week rows of a month page; the page listens to drags on it. */
class MonthDayDetailLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
