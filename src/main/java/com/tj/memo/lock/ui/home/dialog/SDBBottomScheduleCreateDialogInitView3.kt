package com.tj.memo.lock.ui.home.dialog

import com.tj.memo.lock.utils.RxUtils

/**
 * SDBBottomScheduleCreateDialog InitView
 */
class SDBBottomScheduleCreateDialogInitView3 (val owner: SDBBottomScheduleCreateDialog): RxUtils.OnEvent{
    override fun onEventClick() {

        owner.retoreView()

        owner.showSoft(0)
        // The priority dialog is created once and then reused on later clicks.
        if (owner.selectorPriorityDialog == null) {
            owner.selectorPriorityDialog = SelectorPriorityDialogSDB(
                owner.mContext
            )
        }
        // The listeners are set again on every click, and each one points back to this handler.
        owner.selectorPriorityDialog!!.setDismissListener(SDBBottomScheduleCreateDialogInitView3OnEventClick1(this))
        owner.selectorPriorityDialog!!.setSelectorPriorityListener(SDBBottomScheduleCreateDialogInitView3OnEventClick2(this))
        owner.selectorPriorityDialog!!.showNow(owner.childFragmentManager, "selectorPriorityDialog")
        // The stored level is applied after showNow, because showNow adds the dialog at once.
        owner.selectorPriorityDialog!!.updateLeve(owner.SDBScheduleDaoBean!!.priorityleve)

    }
}
