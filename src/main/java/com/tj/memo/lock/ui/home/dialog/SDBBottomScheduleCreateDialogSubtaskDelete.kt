/*
 * Handles taps on an item's ll_all view in the subtask list. It removes that position from
 * owner.childTasks, updates the tv_child_task_number badge to match the remaining count, and then
 * calls notifyDataSetChanged on the owner's adapter.
 */
package com.tj.memo.lock.ui.home.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.tj.memo.lock.R

/**
 * Deletes a subtask from the create sheet's list.
 */
class SDBBottomScheduleCreateDialogSubtaskDelete (private val parent: SDBBottomScheduleCreateDialogSubtaskClick): OnItemChildClickListener{
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.ll_all -> {

                if (parent.owner.childTasks != null) {
                    val mlist = parent.owner.childTasks
                    mlist!!.removeAt(position)
                    // Removing the last item hides the badge and rv_task and resets iv_subtask to
                    // the plain ic_subtask icon. For example, with 2 items, one delete shows 1 and
                    // the next hides the list.
                    if (mlist.size == 0) {
                        parent.owner.requireView().findViewById<TextView>(R.id.tv_child_task_number)
                            .visibility = View.GONE
                        parent.owner.requireView().findViewById<RecyclerView>(R.id.rv_task).visibility =
                            View.GONE
                        parent.owner.requireView().findViewById<ImageView>(R.id.iv_subtask)
                            .setImageResource(R.mipmap.ic_subtask)
                    } else {
                        parent.owner.requireView().findViewById<TextView>(R.id.tv_child_task_number)
                            .text = "${mlist.size}"
                    }
                }
                parent.owner.sdbChildTaskAdapter.notifyDataSetChanged()
            }
        }
    }
}
