package com.tj.memo.lock.ui.home.dialog

import android.widget.ImageView
import com.tj.memo.lock.R

/**
 * Takes the picked priority into the create sheet.
 */
class SDBBottomScheduleCreateDialogPrioritySelected (private val parent: SDBBottomScheduleCreateDialogPriorityClick): SelectorPriorityDialogSDB.SelectorPriorityListener{
    /**
     * The picker passes both the numeric level and its text label.
     */
    override fun getPriority(priorityContent: String, priority: Int) {
        // The level and its label are stored on scheduleBean before the icon changes, so the
        // picker opens on this level next time.
        parent.owner.scheduleBean!!.priorityleve = priority
        parent.owner.scheduleBean!!.priorityContent = priorityContent
        // Only levels 0 to 3 pick an icon; any other value leaves the current icon unchanged.
        when (priority) {
            0 -> {
                // requireView throws if the sheet has no view, so this must run while the sheet is
                // shown.
                parent.owner.requireView().findViewById<ImageView>(R.id.iv_priority)
                    .setImageResource(R.mipmap.ic_priority_none)
            }
            1 -> {
                parent.owner.requireView().findViewById<ImageView>(R.id.iv_priority)
                    .setImageResource(R.mipmap.ic_priority_low)
            }
            2 -> {
                parent.owner.requireView().findViewById<ImageView>(R.id.iv_priority)
                    .setImageResource(R.mipmap.ic_priority_middle)
            }
            3 -> {
                parent.owner.requireView().findViewById<ImageView>(R.id.iv_priority)
                    .setImageResource(R.mipmap.ic_priority_high)
            }
        }

    }
}
