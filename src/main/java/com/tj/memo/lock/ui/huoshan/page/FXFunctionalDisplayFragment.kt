/*
 * Shows a feature page with a Lottie animation and a button that opens the picture selection
 * screen once storage access is confirmed. A tap runs checkAndRequestPermission, which leads to
 * toEditType and toSelectPicture when access is granted, or to showPermissionDialog when it is
 * not. The MMKV flag "isHomeFragmentReqPer" is shared across visits and decides whether the system
 * prompt or only a silent check is used. initView calls requireView, so it needs the fragment's
 * view to exist.
 */
package com.tj.memo.lock.ui.huoshan.page

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent

import com.airbnb.lottie.LottieAnimationView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseFragment
import com.tj.memo.lock.ui.home.dialog.ZmPermissionsTipDialogZmSDB
import com.tj.memo.lock.ui.huoshan.QstqPermissionUtil
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.tj.memo.lock.utils.ZSMmkvUtil

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

class FXFunctionalDisplayFragment : SDBBaseFragment() {
    private var wmPermissionsDialog: ZmPermissionsTipDialogZmSDB? = null

    private var wmUseSpecialEffectDialog: FXUseSpecialEffectDialog? = null

    /**
     * Stays 1 in the shown code; it is the value sent under "funcation_huoshan".
     */
    private var intentType: Int = 1

    // The first time, permissions are requested directly; afterwards only checked, falling back to the settings dialog
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: Int) {
        // The flag is written before the request, so a dismissed or denied first prompt is never
        // repeated and later taps take the else branch.
        if (!ZSMmkvUtil.getBoolean("isHomeFragmentReqPer")) {
            ZSMmkvUtil.set("isHomeFragmentReqPer", true)
            // requestEachCombined emits one Permission for both entries, and it is granted only
            // when every listed permission is granted.
            RxPermissions(requireActivity()).requestEachCombined(
                *storagePermissions
            )
                .subscribe(object : Consumer<Permission> {
                    override fun accept(permission: Permission) {
                        if (permission.granted) {
                            toEditType(type)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showPermissionDialog()
                        } else {
                            showPermissionDialog()
                        }
                    }
                })
        } else {
            // This checks the same storage pair held in storagePermissions that the first-time
            // request asks for, so both paths agree on what counts as granted.
            if (QstqPermissionUtil.isGran(storagePermissions, requireActivity())) {
                toEditType(type)
            } else {
                showPermissionDialog()
            }

        }
    }

    /**
     * As a property initialised at construction, it is ready before any click reaches
     * checkAndRequestPermission, even though it is declared after that method.
     */
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Each call builds a new dialog and replaces the field; confirming it sends the user to the
     * app's system settings page.
     */
    private fun showPermissionDialog() {
        wmPermissionsDialog = ZmPermissionsTipDialogZmSDB(requireActivity())
        wmPermissionsDialog?.setOnSelectButtonListener(object :
            ZmPermissionsTipDialogZmSDB.OnSelectQuitListener {
            override fun sure() {
                QstqPermissionUtil.GoToSetting(requireActivity())
            }
        })
        wmPermissionsDialog?.show()
    }

    private fun toSelectPicture(type: Int, isCamera: Boolean) {
        // The extras are intentType under "funcation_huoshan" and false under "isCameraToGallery".
        startActivity(Intent(requireActivity(), FXSelectPictureBaseVMActivity::class.java).apply {
            putExtra("funcation_huoshan", intentType)
            putExtra("isCameraToGallery", false)
        })
    }

    override fun setLayoutResId(): Int = R.layout.fragment_functional_display

    private fun toEditType(type: Int) {

        toSelectPicture(type, false)
    }

    override fun initView() {
        // Pads the root container so the content sits below the status bar.
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.ll_functional_display_all))
        // Clicks pass through RxUtils.doubleClick, and the handler always passes type 1.
        RxUtils.doubleClick(requireView().findViewById(R.id.tv_functional_display_immediate_use),
            object : RxUtils.OnEvent {
                override fun onEventClick() {

                    checkAndRequestPermission(1)
                }
            })
        // The images folder is set before the JSON is loaded, so the animation's image assets
        // resolve under display_mhl/images; playback starts only after both are set.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display)
            .setImageAssetsFolder("display_mhl/images")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display)
            .setAnimation("display_mhl/data.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display)
            .playAnimation()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

}
