/*
 * Robolectric tests of MineFragment, which is built as an activity from the intent that the home
 * button on MainActivitySDB starts. One test checks that the day/night toggle stores isNight
 * through ZSSPUtils and posts SDBWallMsg events. Those events are caught by a WallListener
 * registered on the default EventBus. The other test checks that the SDK list row opens
 * SDBWebActivity on the URL stored in ZSMmkvUtil.
 */
package com.tj.memo.lock.ui.mine

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBWallMsg
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.web.SDBWebActivity
import com.tj.memo.lock.utils.ZSMmkvUtil
import com.tj.memo.lock.utils.ZSSPUtils
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MineFragmentTest : AppTestBase() {

    /** Stands in for the month view: keeps the theme messages it receives. */
    class WallListener {
        /**
         * Tags kept in arrival order.
         */
        val tags = mutableListOf<Int>()

        /**
         * With no thread mode given, EventBus delivers on the posting thread.
         */
        @Subscribe
        fun onEvent(msg: SDBWallMsg) {
            tags += msg.getTag()
        }
    }

    /** Opens the mine screen from the home page's button, as the app does. */
    private fun launch(): MineFragment {
        val main = Robolectric.buildActivity(MainActivitySDB::class.java).setup().get()
        main.findViewById<View>(R.id.iv_home_mine).performClick()
        // Built from the intent main actually started, so its extras match what the app sends.
        return Robolectric.buildActivity(MineFragment::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun theDayNightSwitchStoresIsNightAndTellsTheMonthView() {
        // Set before launch, since the screen's record text is checked right after creation.
        ZSSPUtils.getInstance().put("loginDay", 5)
        val mine = launch()
        assertEquals("已连续记录5天", mine.findViewById<TextView>(R.id.tv_record_day).text.toString())
        val listener = WallListener()
        EventBus.getDefault().register(listener)
        try {
            mine.findViewById<View>(R.id.iv_setting_theme).performClick()
            assertTrue(ZSSPUtils.getInstance().getBoolean("isNight", false))
            // Lets one second of main-looper time pass between the two taps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            mine.findViewById<View>(R.id.iv_setting_theme).performClick()
            assertFalse(ZSSPUtils.getInstance().getBoolean("isNight", true))
            // 124 arrives after switching to night and 123 after switching back, in that order.
            assertEquals(listOf(124, 123), listener.tags)
        } finally {
            // Unregistered in finally, so a failure leaves no listener on the default bus for
            // later tests.
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun theSdkListOpensItsStoredLinkInTheWebPage() {
        // A loopback URL: the WebView shadow only records it as the last loaded URL.
        ZSMmkvUtil.set("sdk_list_agreement", "http://127.0.0.1/sdk.html")
        val mine = launch()
        mine.findViewById<View>(R.id.ly_three_list).performClick()
        val web = Robolectric.buildActivity(SDBWebActivity::class.java, shadowOf(mine).nextStartedActivity)
            .setup().get()
        assertEquals("第三方SDK列表", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("http://127.0.0.1/sdk.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
