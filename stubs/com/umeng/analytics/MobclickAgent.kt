// Stand-in for Umeng analytics' MobclickAgent (an analytics service, not rebuilt): the members the
// app calls; it sends nothing anywhere.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
    }
}
