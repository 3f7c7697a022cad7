/*
 * Reveals the image strip of the schedule-create dialog after calling retoreView and showSoft(0).
 * On the first click only, it binds an adapter backed by dialog.images. Tapping an item image
 * whose entry is the string "add" opens the photo album activity for a result with request code
 * 100.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tj.memo.lock.R
import com.tj.memo.lock.ui.home.KJPhotoAlbumActivitySDB
import com.tj.memo.lock.ui.home.adapter.SDBUploadaImageAdapter

class SDBBottomScheduleCreateDialogPictureClick constructor(val dialog: SDBBottomScheduleCreateDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.retoreView()
        dialog.showSoft(0)
        var rv_img = dialog.view!!.findViewById<RecyclerView>(R.id.rv_img)
        if (rv_img.visibility == View.GONE) {
            var rv_img = dialog.view!!.findViewById<RecyclerView>(R.id.rv_img)
            rv_img.visibility = View.VISIBLE
        }
        // Adapter setup runs only once; later clicks just restore the view and reveal the list.
        if (dialog.uploadaImageAdapter == null) {
            dialog.uploadaImageAdapter = SDBUploadaImageAdapter(dialog.mContext)
            var rv_img = dialog.view!!.findViewById<RecyclerView>(R.id.rv_img)
            rv_img.adapter = dialog.uploadaImageAdapter

            dialog.uploadaImageAdapter!!.setNewInstance(dialog.images)
            dialog.uploadaImageAdapter!!.setOnItemChildClickListener { adapter, view, position ->


                when (view.id) {
                    R.id.iv_img ->
                        //点击item里imageview会响应

                        if (dialog.images!![position].equals("add")) {
                            // The extra carries the current number of entries in images, or 0 when
                            // it is null or empty; for example, three entries send 3.
                            dialog.startActivityForResult(
                                Intent(
                                    dialog.mContext,
                                    KJPhotoAlbumActivitySDB::class.java
                                )
                                    .putExtra(
                                        "isSelectorqNumber",
                                        if (dialog.images != null && dialog.images!!.size > 0) dialog.images!!.size else 0
                                    ),
                                100
                            );
                        }


                }
            }
        }

    }
}
