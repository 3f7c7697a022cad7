package com.tj.memo.lock.ui.home.dialog

/**
 * SDBBottomScheduleCreateDialog InitView
 */
class SDBBottomScheduleCreateDialogInitView3OnEventClick1 (private val parent: SDBBottomScheduleCreateDialogInitView3): SelectorPriorityDialogSDB.DismissListener{
    /**
     * Closing the priority picker reopens the soft keyboard that the click handler hid.
     */
    override fun onDismiss() {
        parent.owner.showSoft(1)
    }
}
