/*
 * Lists projects in swipe-to-reveal rows that show an icon, a color marker, the name, a check icon
 * and a delete area. ViewBinderHelper keeps each row's swipe state keyed by the project id and
 * allows only one row to be open at a time. Rows at adapter positions 0 to 4 cannot be dragged
 * open, and a special entry also hides its delete area. Taps on the check icon and on tv_del reach
 * the host as child clicks.
 */
package com.tj.memo.lock.ui.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBProjectListBean

class SDBProjectListAdapter : BaseQuickAdapter<SDBProjectListBean, BaseViewHolder>(R.layout.sdb_item_project_list) {
    /**
     * This holds the open or closed state per id string, so that state survives view recycling.
     */
    var binderHelper: ViewBinderHelper? = ViewBinderHelper()

    init {
        addChildClickViewIds(R.id.iv_selectb)
        addChildClickViewIds(R.id.tv_del)
        binderHelper!!.setOpenOnlyOne(true)
    }

    override fun convert(holder: BaseViewHolder, item: SDBProjectListBean) {
        // The binding is keyed by item id. Two items with the same id would share one swipe state.
        binderHelper!!.bind(holder.getView(R.id.swipe_layout), item.id.toString())

        var iconView = holder.getView<ImageView>(R.id.iv_icon)
        var iconColorView = holder.getView<ImageView>(R.id.iv_lock)
        iconView.getDrawable().setLevel(item.iconLevel)
        iconColorView.getDrawable().setLevel(item.iconColorLevel)

        holder.setText(R.id.tv_name, item.projectName)
        if (item.isCheck) {
            holder.setImageResource(R.id.iv_selectb, R.mipmap.sdb_x_1)
        } else {
            holder.setImageResource(R.id.iv_selectb, R.mipmap.sdb_check)
        }

        // A project whose name starts with "无" and whose levels are both 0 gets no delete area.
        if (item.projectName.startsWith("无") && item.iconLevel == 0 && item.iconColorLevel == 0) {
            holder.setGone(R.id.ll_del, true)
        } else {
            holder.setGone(R.id.ll_del, false)
        }

        var swipeRevealLayout = holder.getView<SwipeRevealLayout>(R.id.swipe_layout)
        // Only items after the first five can be swiped open
        if (holder?.adapterPosition!! > 4) {
            swipeRevealLayout.setLockDrag(false);
            // The callbacks are empty, so setting this listener only replaces any listener left
            // over from an earlier bind.
            swipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout) {
                }

                override fun onClosed(view: SwipeRevealLayout) {
                }

                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {
                }
            })
        } else {
            // Rows at positions 0 to 4 lose the listener and are locked shut. Both branches are
            // needed because recycled holders keep their previous lock state.
            swipeRevealLayout.setSwipeListener(null);
            swipeRevealLayout.setLockDrag(true);
        }


    }
}
