package com.tj.memo.lock.ui.home.dialog

/**
 * Called when the create sheet's priority picker closes.
 */
class SDBBottomScheduleCreateDialogPriorityDismiss (private val parent: SDBBottomScheduleCreateDialogPriorityClick): SelectorPriorityDialogSDB.DismissListener{
    /**
     * Closing the priority picker reopens the soft keyboard that the click handler hid.
     */
    override fun onDismiss() {
        // The sheet is reached through the click handler, which holds it as owner.
        parent.owner.showSoft(1)
    }
}
