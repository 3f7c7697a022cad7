package com.tj.memo.lock.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

/** Room for the status bar above a title bar that is drawn behind it. */
object StatusBarUtil {

    private fun statusBarHeight(context: Context): Int {
        // The system dimen may be missing. Then 0 is added and the view stays where it is.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Adds the status bar height to the view's top padding. */
    fun setPadding(context: Context, view: View) {
        // This adds on every call, so calling it twice for one view doubles the space.
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(context),
            view.paddingRight, view.paddingBottom)
    }

    /** As setPadding; a view of fixed height grows by the same amount so its content keeps its room. */
    fun setPaddingSmart(context: Context, view: View) {
        val lp = view.layoutParams
        // Only a fixed height grows. MATCH_PARENT and WRAP_CONTENT are negative, and a wrapping
        // view already makes room for its padding.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight(context)
            view.layoutParams = lp
        }
        setPadding(context, view)
    }

    /** Adds the status bar height to the view's top margin. */
    fun setMargin(context: Context, view: View) {
        val lp = view.layoutParams
        // Views whose params carry no margins are left unchanged.
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin += statusBarHeight(context)
            view.layoutParams = lp
        }
    }

    /** Dark status bar icons (for a light bar) when dark is true. */
    fun darkMode(activity: Activity, dark: Boolean) {
        // The light status bar flag exists from API 23. Below that, this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = if (dark) {
                decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Only that flag is cleared, and the other system UI flags are kept.
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
