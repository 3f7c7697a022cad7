/*
 * Shows one help guide, using the key passed to actionStartHelpNotesDetails to build the title and
 * to pick a guide image. The key travels in two ways: the companion field titleString and the
 * Intent extra "title". initView prefers the extra and writes it back into titleString. initData
 * then reads titleString to choose the image, so the image follows whatever that field holds at
 * that moment. Both the back arrow and a separate in-page control close the screen.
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
import com.tj.memo.lock.utils.StatusBarUtil

/**
 *
 * 帮助须知具体页面
 */

class HelpNotesDetailsActivity : SDBBaseActivity() {

    override fun initData() {
        // The branches mirror the keys sent by HelpNotesActivity. An unknown or empty key matches
        // no branch and has no else case, so the ImageView keeps its layout default.
        when (titleString) {
            "vivo" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_vivo)
            "oppo" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_oppo)
            "小米" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_xiaomi)
            "华为" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_huawei)
            "360手机卫士" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_360)
            "百度手机卫士" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_baidu)
            "猎豹清理大师" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_liebao)
            "腾讯手机管家" -> findViewById<ImageView>(R.id.help_notes_details_image).setBackgroundResource(R.mipmap.help_tencent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)

        // The Intent keeps the key for a page restored after the process was killed.
        titleString = intent.getStringExtra("title") ?: titleString
        // For example, the key "华为" gives the title "帮助须知-华为".
        findViewById<TextView>(R.id.tv_title).text = "帮助须知-$titleString"
        findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.mipmap.ic_title_right)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            startActivity(Intent(this, FeedbackActivitySDB::class.java))
        }

        // This is a second close control inside the page body, in addition to the top-bar back
        // arrow.
        findViewById<TextView>(R.id.help_notes_details_back).setOnClickListener { finish() }
    }

    override fun setLayoutId(): Int = R.layout.activity_help_notes_details


    companion object {

        /**
         * Holds the chosen key between actionStartHelpNotesDetails and initView/initData; initView
         * takes it from the Intent extra "title" when there is one. It is shared by every instance,
         * so a later start overwrites the value an earlier page still reads.
         */
        var titleString = ""
        /**
         * The key is written into both the shared field and the extra, so initView can restore it
         * from the Intent even when the field no longer holds it.
         */
        fun actionStartHelpNotesDetails(activity: Activity, title: String) {
            titleString = title
            val intent = Intent(activity, HelpNotesDetailsActivity::class.java).putExtra("title", title)
            activity.startActivity(intent)
        }
    }
}
