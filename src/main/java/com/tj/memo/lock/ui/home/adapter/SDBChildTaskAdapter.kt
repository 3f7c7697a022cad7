/*
 * Binds child task beans to list rows, showing each task's name and, unless type is 0, a
 * completion icon, strike-through text for completed tasks and day or night colors taken from the
 * "isNight" preference. Taps on ll_all and iv_complate are registered as child clicks, so the host
 * listener handles them. updpateComplate changes one item's flag and rebinds only that row.
 */
package com.tj.memo.lock.ui.home.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBChildTaskBean
import com.tj.memo.lock.utils.ZSSPUtils

class SDBChildTaskAdapter(var mContext: Context, var type: Int) : BaseQuickAdapter<SDBChildTaskBean, BaseViewHolder>(R.layout.sdb_item_childtask_list) {

    init {
        addChildClickViewIds(R.id.ll_all)
        addChildClickViewIds(R.id.iv_complate)
    }

    override fun convert(holder: BaseViewHolder, item: SDBChildTaskBean) {
        holder.setText(R.id.tv_task_name, item.taskName)
        // Type 0 hides the icon and skips all styling below, including the night colors.
        if (type == 0) {
            holder.setGone(R.id.iv_complate, true)
        } else {
            holder.setVisible(R.id.iv_complate, true)
            if (item.isComplate) {
                holder.setImageResource(R.id.iv_complate, R.mipmap.sdb_x_2)
                // Assigning flags replaces every paint flag rather than adding one, so
                // strike-through is the only flag left set.
                holder.getView<TextView>(R.id.tv_task_name).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                holder.getView<TextView>(R.id.tv_task_name).paint.setAntiAlias(true)// 去锯齿
            } else {
                // Overwriting the flags with a value that lacks the strike-through bit removes any
                // line a recycled row still carries from a completed task.
                holder.getView<TextView>(R.id.tv_task_name).paint.flags = 2
                holder.getView<TextView>(R.id.tv_task_name).paint.setAntiAlias(false)
                holder.setImageResource(R.id.iv_complate, R.mipmap.sdb_check)
            }
            // The preference is read again on every bind, so rebinding picks up a theme change.
            if (!ZSSPUtils.getInstance().getBoolean("isNight", false)) {
                holder.setTextColor(R.id.tv_task_name, mContext.resources.getColor(R.color.wzx_color_1f1f1f))
                holder.setBackgroundColor(R.id.sdb_v,mContext.resources.getColor(R.color.sdb_eeebf0))
            } else {
                holder.setTextColor(R.id.tv_task_name, mContext.resources.getColor(R.color.sdb_fff5f5f5))
                holder.setBackgroundColor(R.id.sdb_v,mContext.resources.getColor(R.color.sdb_ff333333))
            }
        }
    }


    /**
     * position indexes data directly and must be in range, or the list access throws.
     */
    fun updpateComplate(position: Int, isComplate: Boolean) {
        data[position].isComplate = isComplate
        notifyItemChanged(position)
    }

}
