/*
 * Base for fragments that inflate setLayoutResId() and leave setup to the subclass hooks.
 */
package com.tj.memo.lock.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class SDBBaseFragment : Fragment() {

    abstract fun setLayoutResId(): Int
    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated against the container for its layout params but not attached; the fragment
        // manager attaches it.
        return inflater.inflate(setLayoutResId(), container, false)
    }

    /** The view exists here, so initView can look views up; initData follows it. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
