/*
 * Receives the priority picked in the selector dialog and stores its level and label on the owner
 * activity's schedule. It then refreshes the priority display and throws if scheduleBean is null.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.ui.home.dialog.SelectorPriorityDialogSDB

class PrioritySelectedListener(private val owner: PriorityClick)
    : SelectorPriorityDialogSDB.SelectorPriorityListener {
    override fun getPriority(priorityContent: String, priority: Int) {
        owner.activity.scheduleBean!!.priorityleve = priority
        owner.activity.scheduleBean!!.priorityContent=priorityContent
        owner.activity.updatePriority()
    }
}
