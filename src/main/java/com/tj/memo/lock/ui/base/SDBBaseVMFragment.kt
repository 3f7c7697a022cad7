package com.tj.memo.lock.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

abstract class SDBBaseVMFragment<VM : ViewModel> : SDBBaseFragment() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    /** The view model is there before initView and initData run. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initVM runs on every onViewCreated, so a recreated view gets a new initVM result and new
        // observers.
        mViewModel = initVM()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }
}
