/*
 * Builds the personal screen as an activity. It shows the consecutive-day count and a theme icon
 * from stored preferences, and wires taps to the theme toggle, settings, feedback, usage help and
 * two agreement web pages. The theme toggle keeps three things together: the icon, the "isNight"
 * preference and the skin. It also posts an event so that other screens can react. All wiring
 * happens in initView, and initData is empty.
 */
package com.tj.memo.lock.ui.mine

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBWallMsg
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.ui.web.SDBWebHelper
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.ZSSPUtils
import com.tj.memo.lock.view.skin.SkinManager
import org.greenrobot.eventbus.EventBus

class MineFragment:SDBBaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to 1 when "loginDay" has never been stored, so a fresh install shows one
        // recorded day.
        val loginDay=ZSSPUtils.getInstance().getInt("loginDay",1)
        findViewById<TextView>(R.id.tv_record_day).text="已连续记录${loginDay}天"
        // The flag is read once here only to pick the starting icon; the toggle handler reads it
        // again on every tap instead of keeping a local copy.
        if(!ZSSPUtils.getInstance().getBoolean("isNight",false)){//日间
            findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.i_setting_sun)
        }else{//夜间模式
            findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.i_setting_moon)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Each handler on this screen is registered through RxUtils.doubleClick with an OnEvent
        // callback rather than a plain click listener.
        RxUtils.doubleClick(findViewById(R.id.iv_setting_theme),object :RxUtils.OnEvent{
            override fun onEventClick() {
                // Night switches to day (sun icon, flag false, skin "white", event 123); otherwise
                // day switches to night (moon icon, flag true, skin "black", event 124). Writing
                // the flag here makes the next tap take the opposite branch.
                if(ZSSPUtils.getInstance().getBoolean("isNight",false)){//夜间模式
                    findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.i_setting_sun)
                    ZSSPUtils.getInstance().put("isNight", false);
                    SkinManager.getInstance().changeSkin("white");
                    // Subscribers can tell the two directions apart only by the code passed in,
                    // 123 for day and 124 for night.
                    EventBus.getDefault().post(SDBWallMsg(123));
                }else{
                    findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.i_setting_moon)
                    ZSSPUtils.getInstance().put("isNight", true);
                    SkinManager.getInstance().changeSkin("black");
                    EventBus.getDefault().post(SDBWallMsg(124));
                }
            }
        })
        RxUtils.doubleClick(findViewById(R.id.ly_setting),object :RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@MineFragment,SettingAllActivitySDB::class.java))
            }
        })
        RxUtils.doubleClick(findViewById(R.id.ly_feedback),object :RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@MineFragment,FeedbackActivitySDB::class.java))
            }
        })
        //第三方SDk列表
        RxUtils.doubleClick(findViewById(R.id.ly_three_list),object :RxUtils.OnEvent{
            override fun onEventClick() {
                // The first argument is a key naming the page, and the second is the title shown
                // for it.
                SDBWebHelper.showWeb(this@MineFragment,"sdk_list_agreement","第三方SDK列表")
            }
        })
        RxUtils.doubleClick(findViewById(R.id.ly_user_info),object :RxUtils.OnEvent{
            override fun onEventClick() {
                SDBWebHelper.showWeb(this@MineFragment,"detailed_list_agreement","收集个人信息明示清单")
            }
        })
        RxUtils.doubleClick(findViewById(R.id.ly_usage),object :RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@MineFragment,UsageDialogActivity::class.java))
            }
        })
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_mine_fragment_sdb
    }
}
