/*
 * Base activity that, during onCreate, registers itself with ZSActivityUtil, sets the subclass's
 * layout, requests portrait orientation, styles the status bar from the stored isNight flag, then
 * runs the subclass setup hooks; onDestroy unregisters it again.
 */
package com.tj.memo.lock.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tj.memo.lock.utils.ZSActivityUtil
import com.tj.memo.lock.utils.ZSSPUtils

import com.gyf.immersionbar.ImmersionBar

abstract class SDBBaseActivity : AppCompatActivity() {

    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    abstract fun setLayoutId(): Int

    /**
     * initView always runs before initData, so initData can rely on whatever initView prepared.
     */
    fun initActivity(savedInstanceState: Bundle?) {
        //业务加载
        initView(savedInstanceState)
        initData()
    }
    fun initImmersionBar() {
        //设置共同沉浸式样式
        if (!ZSSPUtils.getInstance().getBoolean("isNight",false)) {
            ImmersionBar.with(this).run {
                statusBarDarkFont(true)
                init()
            }
        } else {
            ImmersionBar.with(this).run {
                statusBarDarkFont(false)
                init()
            }
        }
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZSActivityUtil.getInstance().appendActivity(this);
        setContentView(setLayoutId())
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (e : Exception) {}
        initImmersionBar()
        // This comes after setContentView, so subclasses can look up views inside initView.
        initActivity(savedInstanceState)
    }
    public override fun onDestroy() {
        super.onDestroy()
        // Pairs with appendActivity in onCreate.
        ZSActivityUtil.getInstance().removeActivity(this)
    }

}
