/*
 * Drives SplashActivityZs under Robolectric and checks what it leaves behind: the agreement dialog
 * and its buttons, the timed start of MainActivitySDB, the login-day counter kept in ZSSPUtils and
 * the agreement links kept in ZSMmkvUtil. Each test builds a fresh activity with launch, then
 * moves the main looper's clock with idleFor, so delayed posts run without real waiting. Stored
 * state such as AgreementConfig or the login keys is set before launch, because the activity reads
 * it while it is set up.
 */
package com.tj.memo.lock.ui.splash

import android.content.Context
import android.os.Looper
import android.widget.TextView
import appcore.common.config.privacy.agreement.AgreementConfig
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.utils.ZSMmkvUtil
import com.tj.memo.lock.utils.ZSSPUtils
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.SDBServerStandIn

class SplashActivityZsTest : AppTestBase() {

    /**
     * setup() takes the activity through create, start and resume, so its startup work has already
     * run when this returns.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    /**
     * Gives today minus the given days as yyyy-MM-dd in the default time zone, the form the
     * activity stores under loginTime; Calendar.add carries across month and year ends.
     */
    private fun daysAgo(days: Int): String {
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_MONTH, -days)
        return SimpleDateFormat("yyyy-MM-dd").format(day.time)
    }

    @Test
    fun agreeingOpensTheMainScreenAfterFourSeconds() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_agreement_agree).performClick()
        assertTrue(AgreementConfig.isAgreed())

        // Idling 3900 ms starts nothing and 100 ms more does, so the main screen opens between 3.9
        // and 4 seconds after the click; peek leaves the intent in place for the read that
        // follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivitySDB::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // Setting up MainActivitySDB from the captured intent checks that the main screen can
        // start from it.
        Robolectric.buildActivity(MainActivitySDB::class.java, next).setup()
    }

    @Test
    fun decliningClosesTheSplashWithoutTheMainScreen() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agreement_disagree).performClick()
        // Five seconds passes the four-second delay, so a start posted after declining would show
        // up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(splash.isFinishing)
        assertFalse(AgreementConfig.isAgreed())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun afterAgreeingOnceNoDialogIsShown() {
        AgreementConfig.setAgreed(true)
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(MainActivitySDB::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun consecutiveDaysAreCountedAndAGapStartsAgain() {
        // With 3 stored and yesterday's date, the launch adds one to give 4 and stores today's
        // date.
        ZSSPUtils.getInstance().put("loginDay", 3)
        ZSSPUtils.getInstance().put("loginTime", daysAgo(1))
        launch()
        assertEquals(4, ZSSPUtils.getInstance().getInt("loginDay", 1))
        assertEquals(daysAgo(0), ZSSPUtils.getInstance().getString("loginTime", ""))

        // A two-day gap breaks the run, so the next launch sets the count back to 1 even though 4
        // is stored.
        ZSSPUtils.getInstance().put("loginTime", daysAgo(2))
        launch()
        assertEquals(1, ZSSPUtils.getInstance().getInt("loginDay", 1))
    }

    @Test
    fun agreementLinksComeFromTheServer() {
        val server = SDBServerStandIn()
        try {
            // Key 1 ends up in privacy_agreement and key 2 in user_agreement; the entry under key
            // 5 leaves sdk_list_agreement empty.
            server.agreements[1] = "http://127.0.0.1/privacy.html"
            server.agreements[2] = "http://127.0.0.1/user.html"
            server.agreements[5] = "http://127.0.0.1/other.html"
            launch()
            // The links arrive after launch returns, so the test waits for user_agreement before
            // reading all three.
            waitUntil { ZSMmkvUtil.getString("user_agreement").isNotEmpty() }
            assertEquals("http://127.0.0.1/privacy.html", ZSMmkvUtil.getString("privacy_agreement"))
            assertEquals("http://127.0.0.1/user.html", ZSMmkvUtil.getString("user_agreement"))
            assertEquals("", ZSMmkvUtil.getString("sdk_list_agreement"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun theBaiduChannelUsesFixedLinks() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Putting CHANNEL into the package's metadata through Robolectric's package manager makes
        // the activity use fixed links, checked only by their file names, with no server running.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData.putString("CHANNEL", "baidu")
        launch()
        assertTrue(ZSMmkvUtil.getString("privacy_agreement").endsWith("eff46989ab80477abbb78fe63010a8eb.html"))
        assertTrue(ZSMmkvUtil.getString("detailed_list_agreement").endsWith("30e43258fc7541edb9b37721a28d9364.html"))
    }
}
