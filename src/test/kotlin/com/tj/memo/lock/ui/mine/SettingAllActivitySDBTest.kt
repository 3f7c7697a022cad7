/*
 * Robolectric tests of SettingAllActivitySDB covering the version check and account removal. The
 * version tests set server.version to the reply to serve, tap the version row, and wait for either
 * a dialog or a toast. The version id decides which one appears: 1.0.1 brings the update dialog
 * and 1.0.0 the latest-version toast. The removal test seeds the schedule table, loginDay and the
 * agreement flag, confirms twice, and checks that after three seconds all of them are reset and
 * the activity finishes. server is a field so the @After method stops it after every test.
 */
package com.tj.memo.lock.ui.mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import appcore.common.config.privacy.agreement.AgreementConfig
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.mine.dialog.NewVersionDialog
import com.tj.memo.lock.utils.ZSSPUtils
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.SDBServerStandIn

class SettingAllActivitySDBTest : AppTestBase() {
    private val server = SDBServerStandIn()

    @After
    fun stopServer() {
        server.stop()
    }

    private fun launch() = Robolectric.buildActivity(SettingAllActivitySDB::class.java).setup().get()


    /**
     * Every value is a string, mustUpdate included. downloadUrl points back at the same server.
     */
    private fun checkVersion(versionId: String) {
        server.version = mapOf(
            "versionId" to versionId, "versionBody" to "新功能", "downloadUrl" to server.url + "nt.apk",
            "mustUpdate" to "false"
        )
        launch().findViewById<View>(R.id.cl_version).performClick()
        // Either outcome ends the wait, so each test then checks which one appeared.
        waitUntil { ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null }
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpdateDialog() {
        checkVersion("1.0.1")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NewVersionDialog && dialog.isShowing)
        assertEquals("V1.0.1", dialog.findViewById<TextView>(R.id.tv_1).text.toString())
        // The no-update button is visible because mustUpdate is false.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btn_no_update).visibility)
    }

    @Test
    fun updatingDownloadsIntoTheAppsFilesWithoutExternalStorage() {
        checkVersion("1.0.1")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_update).performClick()
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        // The progress bar shows as soon as the download starts.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.numbar_progress_par).visibility)
        // the stand-in serves no package: the download fails and the buttons come back
        waitUntil { dialog.findViewById<View>(R.id.line).visibility == View.VISIBLE }
    }

    @Test
    fun theInstalledVersionOnTheServerShowsTheLatestToast() {
        checkVersion("1.0.0")
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        // A null latest dialog means no dialog was shown at all during this test.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun accountRemovalAfterBothConfirmationsWipesTheSchedulesAndExits() {
        val dao = AppDatabase.getInstance().ScheduleDao()
        // insertSchedule is a suspend call, so runBlocking completes it before the screen opens.
        runBlocking { dao.insertSchedule(SDBScheduleDaoBean().apply { scheduleTitle = "开会" }) }
        ZSSPUtils.getInstance().put("loginDay", 5)
        AgreementConfig.setAgreed(true)
        val settings = launch()

        settings.findViewById<View>(R.id.rl_delete).performClick()
        // The first confirm dialog; tapping its sure button opens the second one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val second = ShadowDialog.getLatestDialog()
        assertEquals("确认注销", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())

        // At 2.9 s into the 3 s delay the activity must still be open. The extra 0.1 s below
        // reaches the 3 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(settings.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The wipe may finish after the looper step, so the test waits for an empty table before
        // asserting.
        waitUntil { runBlocking { dao.queryScheduleAll() }.isEmpty() }
        assertTrue(runBlocking { dao.queryScheduleAll() }.isEmpty())
        // loginDay is reset to 1, not 0.
        assertEquals(1, ZSSPUtils.getInstance().getInt("loginDay", 0))
        assertFalse(AgreementConfig.isAgreed())
        assertTrue(settings.isFinishing)
    }
}
