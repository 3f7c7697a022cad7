package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.tj.memo.lock.ui.base.SDBBaseDialogFragment

/**
 * Base for these dialogs: centred, with no offset, title or animation, and not cancelable by
 * touching outside. A layout id of 0 must be overridden by subclasses.
 */
open class YNCommonDialogSDB : SDBBaseDialogFragment() {
    /**
     * The host's context, taken in onAttach, so a dialog the system re-creates with the
     * no-argument constructor has it too; the callers pass that same host.
     */
    lateinit var mcontext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getGravity(): Int {
      return  Gravity.CENTER
    }
    override fun getX(): Int {
        return 0
    }

     override fun getY(): Int {
        return 0
    }


    override fun isCancelable(): Boolean {
        return false
    }

    override fun animOut(): Int {
        return 0
    }

    override fun animIn(): Int {
        return 0

    }

    override fun dimAmountIsZero(): Boolean {
        return false
    }

    override fun hasTitle(): Boolean {
        return false
    }

    /**
     * Empty by default; subclasses set up their views here.
     */
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {

    }


    override fun dismissDialog() {

    }

    /**
     * Full width unless a subclass narrows it, as the schedule dialog does with 0.8.
     */
    override fun setWidthScale(): Float {
        return 1f
    }


}
