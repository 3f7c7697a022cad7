/*
 * Opens the priority dialog stored on the activity and attaches a PrioritySelectedListener. The
 * dialog is created once with the bean's priorityleve.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.ui.home.dialog.SelectorPriorityDialogSDB
import com.tj.memo.lock.utils.RxUtils

class PriorityClick(val activity: EditNoteActivitySDB) : RxUtils.OnEvent {


    override fun onEventClick() {
        if (activity.selectorPriorityDialog == null) {
            activity.selectorPriorityDialog =
                SelectorPriorityDialogSDB(activity, activity.scheduleBean!!.priorityleve)
        }
        activity.selectorPriorityDialog!!.setSelectorPriorityListener(PrioritySelectedListener(this))
        activity.selectorPriorityDialog!!.showNow(
            activity.supportFragmentManager,
            "selecotProjectDialog"
        )
        // The constructor receives the level only on the first click, so the current level is
        // pushed again each time the dialog is shown.
        activity.selectorPriorityDialog!!.updateLeve(activity.scheduleBean!!.priorityleve)
    }
}
