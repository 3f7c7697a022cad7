/*
 * Robolectric tests of the display tab, opened from MainActivitySDB's tab bar, covering the
 * use-now button with and without storage permission. With permission granted, the button starts
 * FXSelectPictureBaseVMActivity with fixed extras and records the request flag in ZSMmkvUtil. When
 * that flag is already set and permission is missing, a tip dialog appears, and its button leads
 * to the app settings.
 */
package com.tj.memo.lock.ui.huoshan.page

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.home.dialog.ZmPermissionsTipDialogZmSDB
import com.tj.memo.lock.utils.ZSMmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FXFunctionalDisplayFragmentTest : AppTestBase() {

    private fun openDisplayPage(): MainActivitySDB {
        val main = Robolectric.buildActivity(MainActivitySDB::class.java).setup().get()
        main.findViewById<TextView>(R.id.tv_tab_display).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun useNowWithTheStoragePermissionOpensThePicturePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val main = openDisplayPage()
        val lottie = main.findViewById<LottieAnimationView>(R.id.lottie_functional_display)
        // The animation loads its composition asynchronously, so isShown is checked only after it
        // arrives.
        waitUntil { lottie.composition != null }
        assertTrue(lottie.isShown)

        main.findViewById<TextView>(R.id.tv_functional_display_immediate_use).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(FXSelectPictureBaseVMActivity::class.java.name, next.component!!.className)
        // The defaults 0 and true make both asserts fail if the extras are missing.
        assertEquals(1, next.getIntExtra("funcation_huoshan", 0))
        assertFalse(next.getBooleanExtra("isCameraToGallery", true))
        assertTrue(ZSMmkvUtil.getBoolean("isHomeFragmentReqPer"))
    }

    @Test
    fun refusedStoragePermissionShowsTheTipWhoseButtonOpensTheAppSettings() {
        // Marks the request as already made, and no permission is granted, so the test expects the
        // tip dialog rather than a request.
        ZSMmkvUtil.set("isHomeFragmentReqPer", true)
        val main = openDisplayPage()
        main.findViewById<TextView>(R.id.tv_functional_display_immediate_use).performClick()

        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip is ZmPermissionsTipDialogZmSDB && tip.isShowing)
        tip.findViewById<TextView>(R.id.bt_setting).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        // Built with Uri.fromParts, so the expected package name comes from the activity itself.
        assertEquals(Uri.fromParts("package", main.packageName, null), next.data)
        // Tapping the settings button must also dismiss the tip.
        assertFalse(tip.isShowing)
    }
}
