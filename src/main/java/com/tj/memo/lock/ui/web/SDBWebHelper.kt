package com.tj.memo.lock.ui.web

import android.content.Context
import android.content.Intent

/**
 * Opens a stored link in the app's web page. The key names the link kept in ZSMmkvUtil (the
 * agreement links SplashActivityZs stores); the title is shown above the page. Every caller's
 * page (type 0 or none) is such a stored link and is shown the same way.
 */
object SDBWebHelper {
    @JvmStatic
    @JvmOverloads
    fun showWeb(context: Context, key: String, title: String, type: Int = 0) {
        // Only the key and the title go into the intent. SDBWebActivity reads them under its KEY
        // and TITLE names.
        context.startActivity(
            Intent(context, SDBWebActivity::class.java)
                .putExtra(SDBWebActivity.KEY, key)
                .putExtra(SDBWebActivity.TITLE, title)
        )
    }
}
