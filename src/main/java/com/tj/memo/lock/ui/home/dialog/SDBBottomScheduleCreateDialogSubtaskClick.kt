/*
 * Each click runs retoreView, then flips the ll_subtask panel between GONE and VISIBLE. When
 * owner.childTasks holds at least one item, it also calls showSoft(0) and makes rv_task visible.
 * The shared sdbChildTaskAdapter is bound to the list, and the delete listener is attached, only
 * while rv_task is still GONE.
 */
package com.tj.memo.lock.ui.home.dialog

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tj.memo.lock.R

/**
 * Shows or hides the create sheet's subtask panel.
 */
class SDBBottomScheduleCreateDialogSubtaskClick (val owner: SDBBottomScheduleCreateDialog): View.OnClickListener{
    override fun onClick(v: View?) {
        owner.retoreView()
        if (owner.requireView().findViewById<LinearLayout>(R.id.ll_subtask).visibility == View.GONE) {
            owner.requireView().findViewById<LinearLayout>(R.id.ll_subtask).visibility =
                View.VISIBLE
        } else {
            owner.requireView().findViewById<LinearLayout>(R.id.ll_subtask).visibility =
                View.GONE
        }
        if (owner.childTasks != null) {
            if (owner.childTasks!!.size > 0) {
                owner.showSoft(0)
                // Binding only while rv_task is GONE stops repeated clicks from resetting the
                // adapter's data and listener while the list is showing; in these files, only the
                // delete listener hides rv_task again, after the last item is removed.
                if (owner.requireView().findViewById<RecyclerView>(R.id.rv_task).visibility == View.GONE) {
                    owner.requireView().findViewById<RecyclerView>(R.id.rv_task)
                        .setAdapter(owner.sdbChildTaskAdapter)
                    owner.sdbChildTaskAdapter.setNewInstance(owner.childTasks)
                    owner.sdbChildTaskAdapter
                        .setOnItemChildClickListener(SDBBottomScheduleCreateDialogSubtaskDelete(this))
                }
                owner.requireView().findViewById<RecyclerView>(R.id.rv_task).visibility =
                    View.VISIBLE
            }
        }
    }
}
