/*
 * Shows a project's icon and its color marker by setting the levels of two drawables, one from
 * iconLevel and one from iconColorLevel. It has no click handling or text.
 */
package com.tj.memo.lock.ui.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBProjectListBean

class SDBNewProjectLabelAdapter : BaseQuickAdapter<SDBProjectListBean, BaseViewHolder>(R.layout.sdb_item_project_lable) {

    override fun convert(holder: BaseViewHolder, item: SDBProjectListBean) {
        var iconView = holder.getView<ImageView>(R.id.iv_icon)
        var iconColorView = holder.getView<ImageView>(R.id.iv_color)
        iconView.drawable.level = item.iconLevel
        iconColorView.drawable.level = item.iconColorLevel

    }
}
