/*
 * Opens the remark editor, creating it once and reusing it, and on confirmation writes the
 * returned remark to both the tv_remark label and scheduleBean.remark.
 */
package com.tj.memo.lock.ui.home.dialog

import android.widget.TextView

import com.tj.memo.lock.R
import com.tj.memo.lock.utils.RxUtils

class SDBBottomScheduleCreateDialogRemarkClick constructor(val dialog: SDBBottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (dialog.editDialog == null) {
            dialog.editDialog = EditDialogSDB(dialog.mContext)
        }

        // The listener is reassigned on every click, replacing the previous one.
        dialog.editDialog!!.setRemarkListener(object : EditDialogSDB.RemarkListener {
            override fun getRemark(remark: String) {
                val tv_remark = dialog.view!!.findViewById<TextView>(R.id.tv_remark)
                tv_remark.text = remark
                dialog.scheduleBean!!.remark = (remark)
            }
        })

        dialog.editDialog!!.showDialog(dialog.childFragmentManager)
    }
}
