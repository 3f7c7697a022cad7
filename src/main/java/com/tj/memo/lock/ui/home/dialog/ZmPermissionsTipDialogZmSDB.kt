/*
 * A dialog that shows a permission tip with a settings button and a cancel button. init wires both
 * buttons. The settings button calls the listener's sure() only if a listener is set, then
 * dismisses, and cancel only dismisses. The listener can come from the setter or from the public
 * field directly.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseDialog

class ZmPermissionsTipDialogZmSDB  constructor(context: Context) : SDBBaseDialog(context) {

    var tcontext: Context? = context
    var listener: OnSelectQuitListener? = null

    interface OnSelectQuitListener {
        fun sure()
    }

    override fun getContentViewId(): Int {
        return R.layout.zm_permissions_tip_dialog
    }

    override fun init() {
        this.apply {

            // The !! assertion throws if the layout has no view with this id.
            findViewById<TextView>(R.id.bt_setting)!!.setOnClickListener{
                if(listener != null){
                    listener!!.sure()
                }
                dismiss()

            }

            findViewById<TextView>(R.id.tv_cancle)!!.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Both the enter and exit animation overrides return null.
     */
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    override fun setWidthScale(): Float {
        return  0.8f
    }
}
