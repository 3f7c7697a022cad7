/*
 * Each click runs retoreView and showSoft(0), then builds a new SelectorDateDialogSDB, gives it
 * dismiss and selection listeners that hold this object so they can reach the owner, and shows it
 * in the owner's childFragmentManager.
 */
package com.tj.memo.lock.ui.home.dialog

import com.tj.memo.lock.utils.RxUtils

/**
 * Opens the create sheet's date picker.
 */
class SDBBottomScheduleCreateDialogDateClick (val owner: SDBBottomScheduleCreateDialog): RxUtils.OnEvent{
    override fun onEventClick() {
        owner.retoreView()
        owner.showSoft(0)
        // The picker starts from owner.calendar's time in millis, or 0 when calendar is null.
        owner.selectorDateDialog = SelectorDateDialogSDB(
            owner.mContext,
            0,
            true,
            owner.calendar?.timeInMillis ?: 0,
            0,
            false,
            0,
            null,
            null,
            0,
            null
        )
        owner.selectorDateDialog!!.setDismissListener(SDBBottomScheduleCreateDialogDateDismiss(this))
        owner.selectorDateDialog!!.setSelectorTimeListener(SDBBottomScheduleCreateDialogDateSelected(this))
        owner.selectorDateDialog!!.showDialog(owner.childFragmentManager)

    }
}
