/*
 * Lets the user pick local images from the device and returns the chosen file paths to the calling
 * screen. On start it asks for storage permissions, and once they are granted it reads the media
 * store, keeps entries whose extension is jpg, png, jpeg or bmp and whose file still exists, and
 * hands them to the grid adapter. Each tap on an item's check view flips its selection and updates
 * a running count, which is capped at six minus a number passed in by the caller. The next-step
 * button collects the chosen paths and finishes with result code 101.
 */
package com.tj.memo.lock.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBPhotoAlbumBean
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.ui.home.adapter.SDBChoosePictureAdapter
import com.tj.memo.lock.ui.home.dialog.ZmPermissionsTipDialogZmSDB
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil

import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList

class KJPhotoAlbumActivitySDB : SDBBaseActivity() {
    /**
     * Running count of selected items, changed by one on each accepted toggle rather than
     * recounted from paths.
     */
    var isSelectorNumber = 0
    /**
     * Number of images the caller already holds; the cap is 6 minus this, so a value of 2 allows 4
     * picks.
     */
    var isSelectorNumbeTip=0
    override fun setLayoutId() = R.layout.activity_photo_album

    /**
     * Built on the first denial and reused after that; each show installs a new confirm listener
     * for the current type.
     */
    private var zmPermissionsDialog: ZmPermissionsTipDialogZmSDB? =null
    /**
     * The same list is given to the adapter, so positions from click callbacks index straight into
     * it.
     */
    var paths: MutableList<SDBPhotoAlbumBean> = ArrayList()
    private val mAdapter: SDBChoosePictureAdapter by lazy { SDBChoosePictureAdapter(this) }
    var photos: MutableList<String> = ArrayList()
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // The combined request gives one result for both permissions, so the gallery loads only
        // when both are granted.
        RxPermissions(this)
            .requestEachCombined(
                *storagePermissions
            )
            .subscribe(Consumer<Permission> { permission ->

                if (permission.granted) {
                    getSystemPhotoList(this@KJPhotoAlbumActivitySDB)
                } else {
                    if (permission.shouldShowRequestPermissionRationale) {
                        // Type 1 means the system can still show its prompt, so confirming the
                        // dialog asks again.
                        showPermissionDialog(1)
                    } else {
                        // Type 2 means the prompt will not appear again, so confirming the dialog
                        // opens the app's system settings instead.
                        showPermissionDialog(2)
                    }
                }

            })

    }

    private fun showPermissionDialog(type: Int) {
        if(zmPermissionsDialog ==null){
            zmPermissionsDialog = ZmPermissionsTipDialogZmSDB(this)
        }
        zmPermissionsDialog!!.apply {
            setOnSelectButtonListener(object : ZmPermissionsTipDialogZmSDB.OnSelectQuitListener{
                override fun sure() {
                    if (type == 1) {
                        checkAndRequestPermission()
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // A package-scheme URI with this app's package name opens this app's
                        // details screen.
                        val uri: Uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                }

            })
            show()
        }

    }

    @SuppressLint("SuspiciousIndentation")
    private fun showProgress() {
        // Rebuilt from scratch on every confirm, so it holds only the current selection.
        photos = ArrayList()
        for (i in paths.indices) {
            if (paths[i].isChoose) {
                if (paths[i].path != null && paths[i].path.isNotEmpty()) {
                    photos.add(paths[i].path)
                }
            }
        }
        toPreview()
    }

    private fun toPreview() {
        val intent = Intent()
        // The cast holds because showProgress always assigns an ArrayList to photos before calling
        // this.
        intent.putStringArrayListExtra("photos", photos as ArrayList<String>?)
        setResult(101, intent)
        finish()
    }

    fun getSystemPhotoList(context: Context) {
        // Cleared first so a second scan, for example after a retried grant, does not add
        // duplicates.
        paths.clear()
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val mContentResolver = context.contentResolver
        val mCursor =
            mContentResolver.query(mImageUri, null, null, null, null)
        // No cursor or an empty one: nothing to list.
        if (mCursor == null || mCursor.count <= 0) {
            try {
                mCursor?.close()
            } catch (ignored: Exception) {

            }
            return
        }
        while (mCursor.moveToNext()) {
            val path: String =
                mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // Takes the text after the last dot, so "/a/b.JPG" gives "JPG" and passes once
            // lowercased. If the path has no dot, the whole path is used and fails the filter.
            val extension = path.substring(path.lastIndexOf(".") + 1, path.length)
            if (extension.lowercase() == "jpg" || extension.lowercase() == "png" || extension.lowercase() == "jpeg" || extension.lowercase() == "bmp") {
                // A media-store row can point to a file that is gone, so only files found on disk
                // are listed.
                if (File(path).exists()) {
                    val zmSelectAlbumPhotoBean = SDBPhotoAlbumBean()
                    zmSelectAlbumPhotoBean.path = path
                    paths.add(zmSelectAlbumPhotoBean)
                }
            }
        }
        try {
            // The cursor comes from the content resolver, not a managed query, so it is closed on
            // every version.
            mCursor.close()
        } catch (ignored: Exception) {

        }
        // When the cursor is missing or empty, the method returns before this point, so no adapter
        // is attached.
        val rvPhotoAlbum: RecyclerView =findViewById(R.id.rv_photo_album)
        rvPhotoAlbum.adapter =mAdapter
        mAdapter.setNewInstance(paths)
    }

    public override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        val intent = intent
        if (intent != null) {
            // The extra defaults to 0 when it is absent, which allows up to six selections.
            isSelectorNumbeTip=intent.getIntExtra("isSelectorqNumber",0)
        }
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ly_top_title))
        checkAndRequestPermission()
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_is_check -> {
                        // The cap blocks only new selections. Tapping an already chosen item still
                        // passes, so it can be deselected when the count is at the limit.
                        if (isSelectorNumber ==6 - isSelectorNumbeTip&&!paths[position].isChoose ) {
                            Toast.makeText(this@KJPhotoAlbumActivitySDB,"最多支持选择${6-isSelectorNumbeTip}张",Toast.LENGTH_SHORT).show()
                        }else{
                            mAdapter.updateItems(position)
                            // The count follows isChoose as read after updateItems, so it moves in
                            // the direction of the state the adapter leaves.
                            if (paths[position].isChoose) {
                                isSelectorNumber++
                            } else {
                                isSelectorNumber--
                            }
                        }

                        // The label is refreshed on every tap, including one refused by the cap.
                        findViewById<TextView>(R.id.tv_selector_number).text="已选择图片$isSelectorNumber"+"张"
                    }
                }
            }

        })

        RxUtils.doubleClick(findViewById(R.id.tv_next_step), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // With nothing selected the screen stays open and only shows a prompt.
                if (isSelectorNumber > 0) {
                    showProgress()
                } else {
                    Toast.makeText(this@KJPhotoAlbumActivitySDB,"请选择图片",Toast.LENGTH_SHORT).show()
                }
            }

        })

    }

    public override fun initData() {

    }

}
