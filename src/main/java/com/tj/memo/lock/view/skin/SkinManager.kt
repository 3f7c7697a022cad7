package com.tj.memo.lock.view.skin

import android.content.Context
import com.tj.memo.lock.app.SDBApplication

/**
 * The app's skin: a resource-name suffix ("white" for day, "black" for night). Screens read the
 * night flag themselves when they draw; the skin manager keeps the chosen suffix.
 */
class SkinManager private constructor() {
    companion object {
        private val INSTANCE = SkinManager()

        @JvmStatic
        fun getInstance(): SkinManager = INSTANCE
    }

    fun changeSkin(suffix: String) {
        SDBApplication.CONTEXT.getSharedPreferences("sdb_skin", Context.MODE_PRIVATE)
            .edit().putString("skin_suffix", suffix).apply()
    }
}
