package com.tj.memo.lock

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.splash.SplashActivityZs
import java.io.File
import java.time.Duration
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.SDBServerStandIn

/**
 * Starts the app as a user would, against the server stand-in: the splash, its agreement, then each
 * page of the main screen. Prints the visible texts of each screen and writes a screenshot of each
 * to target/screens/. Run with `mvn -B test -Dtest=AppRun`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppRun : AppTestBase() {
    private val out = File("target/screens").apply { mkdirs() }

    private fun texts(view: View): List<String> = when {
        // A hidden or zero-width view is skipped with its whole subtree, so texts that were never
        // laid out are left out.
        view.visibility != View.VISIBLE || view.width == 0 -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun show(name: String, root: View) {
        // Runs pending main-looper work first, so posted layout passes and updates appear in both
        // the text dump and the render.
        shadowOf(Looper.getMainLooper()).idle()
        println("== $name: " + texts(root).joinToString(" | "))
        // The size is at least 1×1 because createBitmap rejects a zero width or height, which a
        // view that has not been laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun screen(name: String, activity: Activity) = show(name, activity.window.decorView)

    @Test
    fun tour() {
        val server = SDBServerStandIn()
        server.agreements[1] = server.url + "privacy.html"
        server.agreements[2] = server.url + "user.html"
        try {
            val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
            Thread.sleep(500)
            screen("01-splash", splash)
            val agreement = ShadowDialog.getLatestDialog()
            show("02-agreement", agreement.window!!.decorView)
            agreement.findViewById<View>(R.id.tv_agreement_agree).performClick()
            // Advances the looper clock by 4 seconds, so main-thread work that the agreement click
            // posted with a delay of up to that much runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            // Robolectric records the splash's next activity but does not launch it, so the main
            // screen is built from that intent.
            val main = Robolectric.buildActivity(MainActivitySDB::class.java, shadowOf(splash).nextStartedActivity)
                .setup().get()
            listOf(R.id.tv_tab_home, R.id.tv_tab_month, R.id.tv_tab_alarm, R.id.tv_tab_display).forEachIndexed { i, tab ->
                main.findViewById<View>(tab).performClick()
                // Indexes 0 to 3 give prefixes 03 to 06, e.g. 03-main-tv_tab_home.png for the
                // first tab.
                screen("0${i + 3}-main-" + main.resources.getResourceEntryName(tab), main)
            }
        } finally {
            server.stop()
        }
    }
}
