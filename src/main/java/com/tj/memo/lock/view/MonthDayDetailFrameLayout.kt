package com.tj.memo.lock.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** Root of the day detail dialog: hands every touch to the listener before dispatching it. */
class MonthDayDetailFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * There is at most one listener, and a later set replaces it.
     */
    private var listener: MonthDetailLisenter? = null

    fun setDispatchTouchEvent(listener: MonthDetailLisenter) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener only watches. It gets every event with value null and cannot consume it,
        // and dispatch goes on either way.
        listener?.onLisenter(ev, null)
        return super.dispatchTouchEvent(ev)
    }

    interface MonthDetailLisenter {
        fun onLisenter(event: MotionEvent, value: Int?)
    }
}
