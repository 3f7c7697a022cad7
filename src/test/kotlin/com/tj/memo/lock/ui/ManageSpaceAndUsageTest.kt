package com.tj.memo.lock.ui

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.mine.MineFragment
import com.tj.memo.lock.ui.mine.UsageDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ManageSpaceAndUsageTest : AppTestBase() {

    @Test
    fun theManageSpaceActivityOfTheAppShowsTheFileProgress() {
        val app = RuntimeEnvironment.getApplication()
        val name = app.applicationInfo.manageSpaceActivityName
        val intent = Intent().setClassName(app, name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<SDBManageSpaceActivityScan>, intent).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue((0 until root.childCount).any { root.getChildAt(it) is ProgressBar && root.getChildAt(it).isShown })
    }

    @Test
    fun theUsageGuideIsABottomSheetPlayingItsFrames() {
        val mine = Robolectric.buildActivity(MineFragment::class.java).setup().get()
        mine.findViewById<View>(R.id.ly_usage).performClick()
        val activity = Robolectric.buildActivity(UsageDialogActivity::class.java, shadowOf(mine).nextStartedActivity)
            .setup().get()
        assertEquals(Gravity.BOTTOM, activity.window.attributes.gravity)
        val animation = activity.findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        assertTrue(animation.isRunning)
        assertEquals(3, animation.numberOfFrames)
    }
}
