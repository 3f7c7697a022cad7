/*
 * Shows album photos loaded by Glide from each bean's path, with a check icon that reflects
 * isChoose. Taps on iv_is_check go to the host through child clicks. The update methods change
 * isChoose on the beans and then refresh the rows.
 */
package com.tj.memo.lock.ui.home.adapter

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBPhotoAlbumBean

class SDBChoosePictureAdapter(var mcontext: Context) : BaseQuickAdapter<SDBPhotoAlbumBean, BaseViewHolder>(R.layout.sdb_dialog_item_choose_picture) {

    init {
        addChildClickViewIds(R.id.iv_is_check)
    }

    override fun convert(holder: BaseViewHolder, item: SDBPhotoAlbumBean) {
        var iv_head = holder.getView<ImageView>(R.id.iv_head);
        Glide.with(mcontext).load(item.path).into(iv_head)
        if (item.isChoose) {
            holder.setImageResource(R.id.iv_is_check, R.mipmap.sdb_x_1)
        } else {
            holder.setImageResource(R.id.iv_is_check, R.mipmap.sdb_check)
        }
    }

    /**
     * Toggles one photo, so it supports multi-selection, and refreshes only that row.
     */
    fun updateItems(position: Int) {
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }

    /**
     * All beans are cleared first, so the toggle always leaves the chosen one selected. For
     * example, with item 2 already chosen, calling with 2 keeps it chosen rather than unchecking
     * it.
     */
    fun updateSingleItems(position: Int) {
        for (bean in data) {
            bean.isChoose = false
        }
        data[position].isChoose = !data[position].isChoose
        notifyDataSetChanged()
    }

    /**
     * Selects or clears every photo at once and redraws the whole list.
     */
    fun updateAllItems(isAll: Boolean) {
        for (bean in data) {
            bean.isChoose = isAll
        }
        notifyDataSetChanged()
    }
}
