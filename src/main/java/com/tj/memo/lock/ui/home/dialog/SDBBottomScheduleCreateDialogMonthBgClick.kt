/*
 * Lets the user pick the month-view background through a project dialog (mode 2) that is created
 * once. The dialog's selector is preset from scheduleBean's stored background, and the chosen bgId
 * updates both the preview image level and the stored name.
 */
package com.tj.memo.lock.ui.home.dialog

import android.widget.ImageView

import com.tj.memo.lock.R
import com.tj.memo.lock.utils.ColorUtils
import com.tj.memo.lock.utils.RxUtils

class SDBBottomScheduleCreateDialogMonthBgClick constructor(val dialog: SDBBottomScheduleCreateDialog) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (dialog.newCreatProjectDialog == null) {
            dialog.newCreatProjectDialog = NewCreatProjectDialogSDB(
                dialog.mContext,
                2
            )
        }
        dialog.newCreatProjectDialog!!.setNewProjectListener(object :
            NewCreatProjectDialogSDB.NewProjectListener {
            override fun comfrimProjectLabel(
                color: Int,
                bgId: Int,
                projectName: String
            ) {
                val iv_month_bg = dialog.view!!.findViewById<ImageView>(R.id.iv_month_bg)
                // bgId picks the level-list drawable level and also indexes ColorUtils.names, so it
                // must stay within that array's bounds.
                iv_month_bg.drawable.level = bgId
                dialog.scheduleBean!!.monthViewBackground =
                    (ColorUtils.names[bgId])
            }
        })
        // showNow commits the fragment transaction synchronously, so the dialog is attached before
        // updateSelector runs on the next line.
        dialog.newCreatProjectDialog!!.showNow(dialog.childFragmentManager, "newCreatProjectDialog")

        // Requires scheduleBean and its monthViewBackground to be non-null, or this click throws.
        dialog.newCreatProjectDialog!!.updateSelector(dialog.scheduleBean!!.monthViewBackground!!)
    }
}
