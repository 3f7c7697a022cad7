/*
 * Shows one color swatch per bean and marks the selected swatch with the iv_selectb indicator.
 */
package com.tj.memo.lock.ui.home.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBProjectSelectorColorBean

class SDBNewProjectBgAdapter : BaseQuickAdapter<SDBProjectSelectorColorBean, BaseViewHolder>(R.layout.sdb_item_project_colo) {

    override fun convert(holder: BaseViewHolder, item: SDBProjectSelectorColorBean) {
        var iconView = holder.getView<ImageView>(R.id.iv_icon)
        // The level picks which state a level-aware drawable draws, so iconColorLevel chooses the
        // swatch that is shown.
        iconView.drawable.level = item.iconColorLevel
        if (item.isSelector) {
            holder.setVisible(R.id.iv_selectb, true)
        } else {
            // The indicator is removed from layout and not just hidden, because recycled rows may
            // still show it.
            holder.setGone(R.id.iv_selectb, true)
        }
    }

}
