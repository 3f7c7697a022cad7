/*
 * Handles closing the schedule-create dialog: it dismisses at once when there is nothing worth
 * keeping, and otherwise asks for confirmation in a reused tip dialog before dismissing.
 */
package com.tj.memo.lock.ui.home.dialog

import android.widget.EditText

import com.tj.memo.lock.R
import com.tj.memo.lock.utils.RxUtils

class SDBBottomScheduleCreateDialogCloseClick constructor(val dialog: SDBBottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (dialog.scheduleBean != null) {
            if (dialog.scheduleBean != null) {
                var et_title = dialog.view!!.findViewById<EditText>(R.id.et_title)
                val title = et_title.text.toString()
                val trimTitle = title.trim()
                // Closing skips the prompt only when the trimmed title is blank, there are no
                // child tasks, and images is null or has exactly one entry; for example, a title
                // of only spaces with a one-entry images list closes without asking.
                if (trimTitle.isEmpty()) {

                    if (dialog.childTasks == null || dialog.childTasks!!.size == 0) {
                        if (dialog.images == null || (dialog.images != null && dialog.images!!.size == 1)) {
                            dialog.showSoft(0);
                            dialog.dismiss()
                            return
                        }
                    }


                }
            }


        } else {
            dialog.showSoft(0);
            dialog.dismiss()
            return
        }
        if (dialog.commonTipDialog == null) {
            dialog.commonTipDialog = CommonTipDialogSDB(
                dialog.mContext, "",
                "当前编辑的内容还未保存，退出后将清空内容，是否退出？"
            )
        }
        // A new confirm listener is set on each click, and only confirming dismisses; otherwise
        // the dialog stays open with its content.
        dialog.commonTipDialog!!.setConfirmListen(object : CommonTipDialogSDB.OnClickListen {
            override fun onClickConfrim() {
                dialog.showSoft(0);
                dialog.dismiss()
            }


        })
        dialog.commonTipDialog!!.show()

    }
}
