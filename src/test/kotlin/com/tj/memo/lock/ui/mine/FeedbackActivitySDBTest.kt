/*
 * A single Robolectric test that types feedback and submits it. It then checks that the
 * SDBServerStandIn instance recorded the text, the success toast appeared and the activity began
 * finishing.
 */
package com.tj.memo.lock.ui.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.SDBServerStandIn

class FeedbackActivitySDBTest : AppTestBase() {

    @Test
    fun submittedFeedbackReachesTheServerAndShowsSuccess() {
        // Created before the activity so it is ready when submit sends. The finally block stops it
        // even when an assertion fails.
        val server = SDBServerStandIn()
        try {
            val feedback = Robolectric.buildActivity(FeedbackActivitySDB::class.java).setup().get()
            feedback.findViewById<EditText>(R.id.et_feedback).setText("提醒能否再早一点")
            feedback.findViewById<View>(R.id.tv_submit).performClick()
            // The toast appears only after the request completes, so the assertions below run
            // after the server has the feedback.
            waitUntil { ShadowToast.getLatestToast() != null }
            assertEquals("提醒能否再早一点", server.feedbacks.single()["content"])
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
            assertTrue(feedback.isFinishing)
        } finally {
            server.stop()
        }
    }
}
