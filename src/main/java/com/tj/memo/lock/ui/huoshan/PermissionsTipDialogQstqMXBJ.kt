package com.tj.memo.lock.ui.huoshan

import android.content.Context
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseDialog

/**
 * Tells the user a permission is missing; "sure" hands on to the listener, both buttons close it.
 * type names the permission asked for (2: storage).
 */
class PermissionsTipDialogQstqMXBJ(context: Context, var type: Int) : SDBBaseDialog(context) {

    var listener: OnSelectQuitListener? = null

    interface OnSelectQuitListener {
        fun sure()
    }

    override fun getContentViewId(): Int {
        return R.layout.reminders_dialog_permissions_tip
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_permissions_tip_sure).setOnClickListener {
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_permissions_tip_cancel).setOnClickListener {
            dismiss()
        }
    }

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
        return 0.8f
    }
}
