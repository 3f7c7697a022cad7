/*
 * Robolectric tests of the home page. Each test builds MainActivitySDB, takes its single
 * HomeFragmentSDB and drives it through its views. openHome, pickDay and create are the shared
 * steps. create taps the new button, types the title into the newest SDBBottomScheduleCreateDialog
 * on the parent fragment manager, taps save, and then waits for the title to reach the notes
 * adapter. Persistence is checked by opening a second home page and reading its adapter, so that
 * page sees only what went through the database. The main looper is idled after UI steps because
 * the page posts its work there.
 */
package com.tj.memo.lock.ui.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.calendarview.CalendarView
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.home.adapter.SDBNotesAdapter
import com.tj.memo.lock.ui.home.dialog.SDBBottomScheduleCreateDialog
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import org.robolectric.shadows.ShadowToast

class HomeFragmentSDBTest : AppTestBase() {


    /**
     * setup() runs the activity through create, start and resume. Idling the main looper lets
     * posted fragment transactions commit, so single() finds the home fragment. single() throws if
     * there is no home fragment or more than one.
     */
    private fun openHome(): HomeFragmentSDB {
        val activity = Robolectric.buildActivity(MainActivitySDB::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<HomeFragmentSDB>().single()
    }

    /**
     * Casts the notes list's adapter, so any other adapter type fails the test with a
     * ClassCastException.
     */
    private fun notes(home: HomeFragmentSDB) =
        home.requireView().findViewById<RecyclerView>(R.id.rv_notes).adapter as SDBNotesAdapter

    /** A day of this month other than today, picked on the home calendar through the date jump. */
    private fun pickDay(home: HomeFragmentSDB): Calendar {
        val day = Calendar.getInstance()
        // Picks the 15th, or the 16th when today is the 15th, so the chosen day always differs
        // from today. The other fields, such as the hour, stay at their current values.
        day.set(Calendar.DAY_OF_MONTH, if (day.get(Calendar.DAY_OF_MONTH) == 15) 16 else 15)
        home.updateTime(day.time)
        shadowOf(Looper.getMainLooper()).idle()
        return day
    }

    private fun create(home: HomeFragmentSDB, title: String) {
        home.requireView().findViewById<View>(R.id.iv_main_new_task).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // the sheet is up, with the keyboard
        // last() takes the most recently added sheet, in case an earlier one is still attached to
        // the parent manager.
        val sheet = home.parentFragmentManager.fragments.filterIsInstance<SDBBottomScheduleCreateDialog>().last()
        sheet.requireView().findViewById<EditText>(R.id.et_title).setText(title)
        sheet.requireView().findViewById<View>(R.id.iv_create_schedule).performClick()
        // Returns only once the adapter lists the title, so the save and the reload have finished
        // before the caller goes on.
        waitUntil { notes(home).data.any { it.scheduleTitle == title } }
    }

    @Test
    fun aScheduleCreatedForADayIsStoredListedAndMarked() {
        val home = openHome()
        val day = pickDay(home)
        create(home, "买牛奶")
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())

        // A new home page reads it back from the database, on that day, with the day marked.
        val again = openHome()
        pickDay(again)
        waitUntil { notes(again).data.isNotEmpty() }
        val stored = notes(again).data.single()
        assertEquals("买牛奶", stored.scheduleTitle)
        // Turns the stored start millis back into a Calendar in the default zone and compares only
        // the day of month.
        assertEquals(day.get(Calendar.DAY_OF_MONTH), Calendar.getInstance().apply { timeInMillis = stored.startDayTime!! }.get(Calendar.DAY_OF_MONTH))
        // The marker is the small dot drawn under the number, in that day's cell only.
        val calendarView = again.requireView().findViewById<CalendarView>(R.id.calendarView)
        // Draws the calendar into an offscreen bitmap so that the legacy canvas shadow records
        // each circle drawn. This needs the view to have a laid-out width and height already.
        val canvas = Canvas(Bitmap.createBitmap(calendarView.width, calendarView.height, Bitmap.Config.ARGB_8888))
        calendarView.draw(canvas)
        val density = calendarView.resources.displayMetrics.density
        val dots = Shadow.extract<ShadowLegacyCanvas>(canvas).let { c -> (0 until c.circlePaintHistoryCount).map { c.getDrawnCircle(it) } }
            .filter { it.radius == 2.5f * density }
        // Finds the grid index of the cell whose calendar prints as the yyyyMMdd form of the
        // picked day.
        val cell = calendarView.currentMonthCalendars.indexOfFirst { it.toString() == SimpleDateFormat("yyyyMMdd").format(day.time) }
        // Expects exactly one dot, centred in the cell's column. With width 1080 and cell 17,
        // column 17 % 7 = 3 gives 1080 / 7 × 3.5 = 540.
        assertEquals(listOf(calendarView.width / 7f * (cell % 7 + 0.5f)), dots.map { it.centerX })
    }

    @Test
    fun reloadsAndSavesLeaveNoObserversOnTheScreen() {
        val home = openHome()
        create(home, "晨跑")
        // Reads the activity lifecycle's observer count lazily so that it can be sampled both
        // before and after.
        val observers = { (home.requireActivity().lifecycle as LifecycleRegistry).observerCount }
        // Sampled after the first save, so only growth caused by the refresh and the second save
        // is measured.
        val before = observers()
        home.onRefresh(home.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))   // past the new button's double-tap guard
        create(home, "午睡")
        // Equal counts mean that neither the refresh nor the save left an extra lifecycle observer
        // attached.
        assertEquals(before, observers())
    }

    @Test
    fun tickingTheCheckCompletesTheScheduleAndKeepsIt() {
        val home = openHome()
        create(home, "交报告")
        val rv = home.requireView().findViewById<RecyclerView>(R.id.rv_notes)
        // The list holds only the schedule just created, so position 0 is that schedule.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_check).performClick()
        // singleOrNull gives null for zero or several items, so the condition also requires
        // exactly one row.
        waitUntil { notes(home).data.singleOrNull()?.isComplate == true }

        val again = openHome()
        waitUntil { notes(again).data.isNotEmpty() }
        // A fresh page that still shows isComplate proves the flag was written to the database.
        assertTrue(notes(again).data.single().isComplate)
    }
}
