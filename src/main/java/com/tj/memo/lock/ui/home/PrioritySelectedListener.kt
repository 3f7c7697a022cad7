package com.tj.memo.lock.ui.home

import com.tj.memo.lock.ui.home.dialog.SelectorPriorityDialogSDB

class PrioritySelectedListener(private val owner: EditNoteActivitySDB.PriorityClickListener)
    : SelectorPriorityDialogSDB.SelectorPriorityListener {
    /**
     * Stores the chosen level and its label, then refreshes the priority display.
     */
    override fun getPriority(priorityContent: String, priority: Int) {
        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.priorityleve = priority
        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.priorityContent=priorityContent
        owner.activity.updatePriority()
    }
}
