/*
 * Opens the priority picker, keeping one SelectorPriorityDialogSDB on the owner and creating it
 * only on the first click. Each click attaches fresh dismiss and selection listeners, then shows
 * the picker with showNow under the tag selectorPriorityDialog.
 */
package com.tj.memo.lock.ui.home.dialog

import com.tj.memo.lock.utils.RxUtils

/**
 * Opens the create sheet's priority picker.
 */
class SDBBottomScheduleCreateDialogPriorityClick (val owner: SDBBottomScheduleCreateDialog): RxUtils.OnEvent{
    override fun onEventClick() {

        owner.retoreView()

        owner.showSoft(0)
        if (owner.selectorPriorityDialog == null) {
            owner.selectorPriorityDialog = SelectorPriorityDialogSDB(
                owner.mContext
            )
        }
        owner.selectorPriorityDialog!!.setDismissListener(SDBBottomScheduleCreateDialogPriorityDismiss(this))
        owner.selectorPriorityDialog!!.setSelectorPriorityListener(SDBBottomScheduleCreateDialogPrioritySelected(this))
        owner.selectorPriorityDialog!!.showNow(owner.childFragmentManager, "selectorPriorityDialog")
        // updateLeve runs after the picker is showing and passes the level stored on scheduleBean;
        // scheduleBean must be non-null here or the !! throws.
        owner.selectorPriorityDialog!!.updateLeve(owner.scheduleBean!!.priorityleve)

    }
}
