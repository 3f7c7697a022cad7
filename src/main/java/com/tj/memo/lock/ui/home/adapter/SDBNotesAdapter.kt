/*
 * Binds schedule entries to list rows. Each row shows the title, a start~end date range, an
 * overdue label, a check icon chosen by completion and priority, a completed/total count of child
 * tasks parsed from JSON, and a title color based on the night preference. Taps on iv_check come
 * back through child clicks, and updpateComplate changes one entry's completion flag and redraws
 * that row.
 */
package com.tj.memo.lock.ui.home.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBChildTaskBean
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.ZSSPUtils

import java.lang.reflect.Type

class SDBNotesAdapter(var mcontext: Context,var isMonth:Boolean=false) : BaseQuickAdapter<SDBScheduleDaoBean, BaseViewHolder>(R.layout.sdb_item_notes_list) {

    init {
        addChildClickViewIds(R.id.iv_check)
    }

    override fun convert(holder: BaseViewHolder, item: SDBScheduleDaoBean) {
        holder.setText(R.id.tv_title, item.scheduleTitle)
        // Both times are asserted non-null, so an entry that lacks either one throws during
        // binding.
        holder.setText(R.id.tv_time, DateUtils.getDateToString(item.startDayTime!!) + "~" + DateUtils.getDateToString(item.endDayTime!!))

        val overDate: Int = DateUtils.getOverDate(item.endDayTime!!)
        // Only a positive day count from getOverDate shows the overdue label. Zero or a negative
        // count hides it.
        if (overDate > 0) {
            holder.setVisible(R.id.tv_t, true)
            holder.setText(R.id.tv_t, "已逾期" + overDate.toString().replace("-", "") + "天")
        } else {
            holder.setGone(R.id.tv_t, true)
        }

        if (item.isComplate) {
            holder.setImageResource(R.id.iv_check, R.mipmap.sdb_x_2)
            holder.setTextColor(R.id.tv_title, mcontext.getColor(R.color.sdb_ff999999))
            holder.getView<TextView>(R.id.tv_title).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.getView<TextView>(R.id.tv_title).paint.setAntiAlias(true)// 去锯齿

        } else {
            // Overwriting the flags drops the strike-through left by a completed row that was
            // recycled into this one.
            holder.getView<TextView>(R.id.tv_title).paint.setFlags(2)
            holder.getView<TextView>(R.id.tv_title).paint.setAntiAlias(false)// 锯齿
            holder.setTextColor(R.id.tv_title, mcontext.getColor(R.color.wzx_color_1f1f1f))
            // Only priorities 0 to 3 set an icon. Any other value leaves whatever image the
            // recycled view already had.
            when (item.priorityleve) {
                0 -> {
                    holder.setImageResource(R.id.iv_check, R.mipmap.sdb_check_0)
                }
                1 -> {
                    holder.setImageResource(R.id.iv_check, R.mipmap.sdb_check_1)
                }
                2 -> {
                    holder.setImageResource(R.id.iv_check, R.mipmap.sdb_check_2)
                }
                3 -> {
                    holder.setImageResource(R.id.iv_check, R.mipmap.sdb_check_3)
                }
            }
        }

        // childTasks holds a JSON list that is parsed again on every bind. For example, five
        // children with two complete show "2/5". Malformed JSON makes Gson throw.
        if (!item.childTasks.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_type, true)
            holder.setVisible(R.id.tv_childtask, true)
            // The anonymous TypeToken keeps the generic list type, so Gson builds SDBChildTaskBean
            // objects rather than maps.
            val listType: Type = object : TypeToken<List<SDBChildTaskBean?>?>() {}.type
            val mList: MutableList<SDBChildTaskBean> = Gson().fromJson(item.childTasks, listType)
            var complateNum = 0
            for (index in 0 until mList.size) {
                if (mList[index].isComplate) {
                    complateNum++
                }
            }
            holder.setText(R.id.tv_childtask, complateNum.toString() + "/" + mList.size)

        } else {
            holder.setGone(R.id.iv_type, true)
            holder.setGone(R.id.tv_childtask, true)
        }

        // This runs after the completion styling, so its color replaces the title color set above
        // on every row. Night colors apply only when the adapter is not in month mode.
        if (ZSSPUtils.getInstance().getBoolean("isNight", false) && !isMonth) {
            holder.setTextColor(R.id.tv_title, mcontext.resources.getColor(R.color.sdb_fff5f5f5))
        } else {
            holder.setTextColor(R.id.tv_title, mcontext.resources.getColor(R.color.wzx_color_1f1f1f))

        }
    }

    /**
     * position indexes data directly, and only that row is rebound.
     */
    fun updpateComplate(position: Int, complate: Boolean) {
        data[position].isComplate = complate
        notifyItemChanged(position)
    }

}
