/*
 * Shows the help index screen, where each row opens HelpNotesDetailsActivity with a fixed key
 * string for one phone brand or phone-manager app, and that key decides which guide the details
 * screen shows. All wiring happens in initView, and initData is left empty. The back arrow closes
 * the screen and the right title button opens the feedback screen. Each brand row is bound through
 * RxUtils.doubleClick with an OnEvent callback instead of a plain click listener.
 */
package com.tj.memo.lock.ui.alarm.alarmclock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.ui.mine.FeedbackActivitySDB
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil

/**
 *
 * 帮助须知
 */

class HelpNotesActivity : SDBBaseActivity() {
    /**
     * Left empty because this screen loads nothing; every view is bound in initView.
     */
    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both status-bar calls run before the title views are set and match the same two calls in
        // HelpNotesDetailsActivity, so both screens share one top-bar look.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)

        // The title is a fixed literal here, while the details screen builds its title by
        // appending the chosen key to the same text.
        findViewById<TextView>(R.id.tv_title).text = "帮助须知"
        // The right-hand title button gets the ic_title_right drawable; it opens
        // FeedbackActivitySDB when tapped.
        findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.mipmap.ic_title_right)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            startActivity(Intent(this, FeedbackActivitySDB::class.java))
        }
        // Each key passed below must match a branch in HelpNotesDetailsActivity.initData character
        // for character, for example "vivo" in lower case or "小米" in Chinese. Any other spelling
        // gives a page whose title shows the key but has no guide image.
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_vivo), object : RxUtils.OnEvent {
            override fun onEventClick() {

                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "vivo")
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_oppo), object : RxUtils.OnEvent {
            override fun onEventClick() {

                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "oppo")
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_xiaomi), object : RxUtils.OnEvent {
            override fun onEventClick() {

                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "小米")
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_huawei), object : RxUtils.OnEvent {
            override fun onEventClick() {

                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "华为")
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_360), object : RxUtils.OnEvent {
            override fun onEventClick() {

                // The security-app keys contain the full app name, so the details title becomes,
                // for example, "帮助须知-360手机卫士".
                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "360手机卫士")
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_baidu), object : RxUtils.OnEvent {
            override fun onEventClick() {

                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "百度手机卫士")
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_liebao), object : RxUtils.OnEvent {
            override fun onEventClick() {

                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "猎豹清理大师")
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.help_notes_tencent), object : RxUtils.OnEvent {
            override fun onEventClick() {

                HelpNotesDetailsActivity.actionStartHelpNotesDetails(this@HelpNotesActivity, "腾讯手机管家")
            }
        })

    }

    /**
     * Layout of the list page.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_help_notes
    }

    companion object {
        /**
         * Entry point for other screens. It uses an explicit Intent with no extras because this
         * list needs no input.
         */
        fun actionStart(activity: Activity) {
            val intent = Intent(activity, HelpNotesActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
