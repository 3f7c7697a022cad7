/*
 * Lists gallery images newest first and, on a tap, finishes with that image's path as the result.
 * The funcation and isCameraToGallery extras it was started with are read in initView and returned
 * unchanged in the result. This lets the caller tell which request the picture answers.
 */
package com.tj.memo.lock.ui.huoshan.page

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseActivity

/**
 * Picks one picture from the gallery for the display page's function (extra funcation_huoshan)
 * and returns its path as "path"; isCameraToGallery tells a photo just taken from a gallery pick.
 */
class FXSelectPictureBaseVMActivity : SDBBaseActivity() {
    /**
     * Used when the starting intent has no funcation_huoshan extra.
     */
    private var funcation = 1
    private var isCameraToGallery = false

    private val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.reminders_item_fx_picture) {
        override fun convert(holder: BaseViewHolder, item: String) {
            Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.iv_fx_picture))
        }
    }

    override fun setLayoutId(): Int = R.layout.reminders_activity_fx_select_picture

    override fun initView(savedInstanceState: Bundle?) {
        funcation = intent.getIntExtra("funcation_huoshan", 1)
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        findViewById<RecyclerView>(R.id.rv_fx_select_picture).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            setResult(RESULT_OK, Intent().apply {
                putExtra("path", adapter.getItem(position))
                putExtra("funcation_huoshan", funcation)
                putExtra("isCameraToGallery", isCameraToGallery)
            })
            finish()
        }
    }

    override fun initData() {
        val paths = ArrayList<String>()
        // Only the file path column is requested, sorted by date added, newest first.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use {
            // Column 0 is the single projected path column. A null cursor skips this loop and
            // leaves the list empty, and use closes the cursor once reading ends.
            while (it.moveToNext()) {
                paths.add(it.getString(0))
            }
        }
        adapter.setList(paths)
    }
}
