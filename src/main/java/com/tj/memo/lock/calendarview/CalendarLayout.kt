/*
 * A vertical LinearLayout whose shrink and expand search its children depth-first for the first
 * CalendarView. They switch that view to week or month mode, and the view then changes its own
 * height. When no CalendarView is found, both calls do nothing.
 */
package com.tj.memo.lock.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * 竖直排列的日历容器：包含一个 CalendarView，其后的内容随日历高度上下移动。
 * shrink() 收起为周视图，expand() 展开为月视图。
 */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun shrink() {
        findCalendarView(this)?.setMonthMode(false)
    }

    fun expand() {
        findCalendarView(this)?.setMonthMode(true)
    }

    private fun findCalendarView(group: ViewGroup): CalendarView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is CalendarView) return child
            // A nested group is searched completely before the siblings that follow it.
            if (child is ViewGroup) findCalendarView(child)?.let { return it }
        }
        return null
    }
}
