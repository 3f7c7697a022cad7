package com.tj.memo.lock.ui.base

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModel

abstract class SDBBaseVMActivity<VM : ViewModel> : SDBBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    /** The view model is there before initView and initData run. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model and observers are set up before super.onCreate, since the base onCreate
        // goes on to initView and initData.
        mViewModel = initVM()
        startObserve()
        super.onCreate(savedInstanceState)
    }

    /** Lets the window reach into a display cutout (notch) along the short edges. */
    fun setNotchScreen() {
        // layoutInDisplayCutoutMode exists only from API 28; on older systems this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }
    }
}
