/*
 * Base for plain dialogs. onCreate sets the layout, clears the window background and sizes the
 * width before calling init(). onStart plays the enter animator on the window's decor view.
 * dismiss holds the real close until the exit animator ends.
 */
package com.tj.memo.lock.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.tj.memo.lock.R

/**
 * A plain dialog of the layout getContentViewId(), setWidthScale() of the screen wide, set up by
 * init(); the enter and exit animators, when not null, play on its content when shown and closed.
 */
abstract class SDBBaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    abstract fun getContentViewId(): Int
    abstract fun init()
    abstract fun setWidthScale(): Float
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            // Width is a fraction of the screen width, truncated: 1080 px at 0.8 gives 864 px.
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            it.attributes = params
        }
        // init runs after setContentView, so it can look views up.
        init()
    }

    override fun onStart() {
        super.onStart()
        setEnterAnim()?.let {
            it.setTarget(window?.decorView)
            it.start()
        }
    }

    override fun dismiss() {
        val exit = setExitAnim()
        if (exit == null) {
            super.dismiss()
            return
        }
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Calls Dialog's own dismiss, not this override, so the exit animator is not
                // started again.
                super@SDBBaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
