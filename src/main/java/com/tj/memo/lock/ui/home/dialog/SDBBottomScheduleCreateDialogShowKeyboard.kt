/*
 * A Runnable built by the owner's showLisenter; when it runs, it calls showSoft(1) only if the
 * sheet's view holds an et_title field.
 */
package com.tj.memo.lock.ui.home.dialog

import android.widget.EditText
import com.tj.memo.lock.R

/**
 * SDBBottomScheduleCreateDialog showLisenter
 */
class SDBBottomScheduleCreateDialogShowKeyboard (private val parent: SDBBottomScheduleCreateDialog.showLisenter): Runnable{
    override fun run() {
        //自动弹出键盘
        if (parent.owner.requireView().findViewById<EditText?>(R.id.et_title) != null) {
            parent.owner.showSoft(1)
        }
    }
}
