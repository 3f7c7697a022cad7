/*
 * Shows the app's version on the about page and closes on the back button.
 */
package com.tj.memo.lock.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.utils.AppUtils

/** About the app: its name and installed version. */
class AboutUsActivitySDB : SDBBaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        // The version name fills the mine_version_name format; it is empty when the package info
        // cannot be read.
        findViewById<TextView>(R.id.tv_version).text =
            getString(R.string.mine_version_name, AppUtils.getAppVersionName())
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_about_us_sdb
    }
}
