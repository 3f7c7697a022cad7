package com.tj.memo.lock.utils

import android.os.SystemClock
import android.view.View

object RxUtils {
    /** Taps closer together than this count once. */
    private const val WINDOW_MS = 500L

    /**
     * Runs the event on a tap, ignoring further taps on the same view within WINDOW_MS.
     */
    @JvmStatic
    fun doubleClick(view: View, event: OnEvent) {
        // Starting one window back lets the first tap always run. Each view gets its own last
        // through this listener.
        var last = -WINDOW_MS
        view.setOnClickListener {
            // elapsedRealtime does not move when the wall clock is changed.
            val now = SystemClock.elapsedRealtime()
            if (now - last >= WINDOW_MS) {
                last = now
                event.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
