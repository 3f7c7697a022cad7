/*
 * Binds each string item to a grid cell whose width is set so that five cells fit across the
 * screen, leaving 70dp of horizontal spacing. An item equal to "add" shows a fixed add-picture
 * drawable. Any other item is passed to Glide as the image source. Clicks on the image view are
 * registered as child clicks in the init block.
 */
package com.tj.memo.lock.ui.home.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.memo.lock.R
import com.tj.memo.lock.calendarview.CalendarUtil

class SDBUploadaImageAdapter(var mcontext: Context) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.sdb_item_upload_image ) {

    init {
        addChildClickViewIds(R.id.iv_img)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        //获取该layout的布局属性
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.clayout)
        val imgs = constraintLayout.layoutParams
        // Integer division drops the remainder. For example, a 1080px screen with a 210px margin
        // gives (1080 - 210) / 5 = 174px per cell.
        val le = (mcontext.resources.displayMetrics.widthPixels - CalendarUtil.dipToPx(mcontext,70f)) / 5
        //设置宽度 一行显示五列 水平方向总间距为70dp
        imgs.width = le
        //给该layout设置布局属性
        constraintLayout.layoutParams = imgs

        if (TextUtils.equals(item,"add")){
            holder.setImageResource(R.id.iv_img,R.drawable.img_feed_add_picture)
        }else{
            Glide.with(mcontext).load(item).into(holder.getView<ImageView>(R.id.iv_img))
        }

        // Only the cell at adapter position 5, the sixth cell, has its image set to gone. Every
        // other position sets it visible again, because recycled holders may still carry the gone
        // state.
        if (holder.adapterPosition == 5){
            holder.setGone(R.id.iv_img,true)
        }else{
            holder.setVisible(R.id.iv_img,true)
        }
    }
}
