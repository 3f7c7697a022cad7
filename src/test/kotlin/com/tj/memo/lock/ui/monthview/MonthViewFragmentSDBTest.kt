/*
 * Robolectric tests of the month view, opened through MainActivitySDB's month tab. Schedules go
 * straight into ScheduleDao through runBlocking, each running from 9:00 to 10:00 of its day.
 * shownPage maps the ViewPager2 position to a date and waits for the matching
 * ItemMonthViewFragmentSDB to report isRender. Cells, week rows and bars are found by index: a
 * day's row is its index in page.days divided by 7. openDay taps a cell and waits for the
 * day-detail dialog's page for that timestamp. main and controller are set only by openMonth,
 * which must run first.
 */
package com.tj.memo.lock.ui.monthview

import android.os.Looper
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBScheduleMsg
import com.tj.memo.lock.bean.SDBWallMsg
import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.home.dialog.SDBBottomScheduleCreateDialog
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.TypedValueUtils
import com.tj.memo.lock.utils.ZSSPUtils
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.DragEventBuilder

class MonthViewFragmentSDBTest : AppTestBase() {

    /**
     * Replaced after recreate in the last test, because recreation yields a new activity.
     */
    private lateinit var main: MainActivitySDB
    private lateinit var controller: ActivityController<MainActivitySDB>

    private fun openMonth(): MonthViewFragmentSDB {
        controller = Robolectric.buildActivity(MainActivitySDB::class.java).setup()
        main = controller.get()
        main.findViewById<View>(R.id.tv_tab_month).performClick()
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MonthViewFragmentSDB>().single()
    }


    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shownPage(month: MonthViewFragmentSDB): ItemMonthViewFragmentSDB {
        // getDateList and the ViewPager2 position share indexes, so the current item picks the
        // date of the visible page.
        val time = month.fragmentAdapter.getDateList()[month.requireView().findViewById<ViewPager2>(R.id.viewPage2).currentItem]
        lateinit var page: ItemMonthViewFragmentSDB
        // The page for that date may not exist yet. The check keeps looking until a page with that
        // time exists and has rendered, and captures it into page.
        waitUntil { month.fragmentAdapter.getFragmentList().firstOrNull { it.getTime() == time }?.also { page = it }?.isRender == true }
        return page
    }

    private fun dao() = AppDatabase.getInstance().ScheduleDao()

    private fun schedule(title: String, day: Long) = SDBScheduleDaoBean().apply {
        scheduleTitle = title
        // startOfDay plus 9 × 3,600,000 ms gives 9:00, and the end at 10:00 makes a one-hour
        // schedule within one day.
        startDayTime = DateUtils.startOfDay(day) + 9 * 3600_000L
        endDayTime = DateUtils.startOfDay(day) + 10 * 3600_000L
    }

    private fun store(title: String, day: Long) = runBlocking { dao().insertSchedule(schedule(title, day)) }

    private fun stored() = runBlocking { dao().queryScheduleAll() }

    /**
     * Only TextView children of a row count as bars; other children are skipped.
     */
    private fun bars(row: ViewGroup) =
        (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Depth-first search for the first TextView whose text equals the given string. Returns null
     * when nothing matches.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * Skips the leading and trailing days from other months, so day 15 maps only to this month's
     * cell. Returns -1 when the day is missing.
     */
    private fun dayIndex(page: ItemMonthViewFragmentSDB, day: Int) =
        page.days.indexOfFirst { it.isInCurMonth && DateUtils.getDay(it.timestamp) == day }

    /** Taps the day cell and returns the day list page shown for it. */
    private fun openDay(page: ItemMonthViewFragmentSDB, index: Int): Pair<MonthViewDayDetailDialogSDB, DayDetailFragmentSDB> {
        // views and days share indexes.
        page.views[index].performClick()
        idle()
        // Looked up by tag on the page's child manager; the cast fails if a different type is
        // there.
        val dialog = page.childFragmentManager.findFragmentByTag("monthViewDayDetailDialog") as MonthViewDayDetailDialogSDB
        val day = page.days[index].timestamp
        lateinit var list: DayDetailFragmentSDB
        // The dialog pages through days. The check picks the page whose longValue equals the
        // tapped timestamp and whose view already exists.
        waitUntil { dialog.fragmentAdapter!!.getFragmentItems().firstOrNull { it.longValue == day && it.view != null }?.also { list = it } != null }
        return dialog to list
    }

    private fun rows(list: DayDetailFragmentSDB) = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun aStoredScheduleShowsAsABarOnItsWeekRow() {
        store("月末", DateTime.now().withDayOfMonth(22).millis)   // a later week, listed first
        store("周会", DateTime.now().withDayOfMonth(15).millis)
        val page = shownPage(openMonth())
        // The row is the grid index divided by 7: for example, index 17 is in row 2.
        val row = dayIndex(page, 15) / 7
        waitUntil { bars(page.rowLayouts[row]).contains("周会") }
        // The bar must appear on that row and no other.
        assertEquals(listOf(row), page.rowLayouts.indices.filter { bars(page.rowLayouts[it]).contains("周会") })
        // The later week's schedule takes no lane in this row: 周会 sits in the first one.
        val bar = find(page.rowLayouts[row], "周会")!!
        // The expected y is TypedValueUtils.getInt(main, 35) as a float; a bar in a second lane
        // would sit lower.
        assertEquals(TypedValueUtils.getInt(main, 35).toFloat(), bar.y)
    }

    @Test
    fun aDragStartsOnThePressedDayBelowATallerRow() {
        // Eight schedules on the 1st all fall in the first week row, making that row taller than
        // the others.
        repeat(8) { store("会$it", DateTime.now().withDayOfMonth(1).millis) }   // the first row grows
        val page = shownPage(openMonth())
        waitUntil { bars(page.rowLayouts[0]).count { it.startsWith("会") } == 8 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // size - 4 is the fourth of the seven cells in the last row.
        val last = page.views.size - 4
        page.views[last].performLongClick()
        val lineLayout = page.requireView().findViewById<ViewGroup>(R.id.lineLayout)
        val row = page.rowLayouts.last()
        // The drag starts at the vertical middle of the last row, just inside the pressed cell's
        // left edge. Mapping that point back to the pressed cell requires the taller first row to
        // be accounted for.
        lineLayout.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
            .setX(page.views[last].x + 1).setY(row.top + row.height / 2f).build())
        // firstposition must be the long-pressed cell, not a cell in a row above it.
        assertEquals(last, page.firstposition)
    }

    @Test
    fun theDayNightSwitchRedrawsTheShownMonth() {
        val page = shownPage(openMonth())
        // A weekday in this month that is not today, whose date text the test expects in
        // black_333333.
        val index = page.days.indexOfFirst {
            it.isInCurMonth && !it.isToday && DateUtils.getDayOfWeek(it.timestamp) in Calendar.MONDAY..Calendar.FRIDAY
        }
        // getOrNull and the safe calls give null while the page is rebuilding, instead of
        // throwing.
        fun dateColor() = page.dayViews.getOrNull(index)?.findViewById<TextView>(R.id.calendar_item_tv_date)?.currentTextColor
        assertEquals(main.getColor(R.color.black_333333), dateColor())
        ZSSPUtils.getInstance().put("isNight", true)
        // isNight is stored first, so the redraw triggered by tag 124 reads the night setting.
        EventBus.getDefault().post(SDBWallMsg(124))
        page.onEvent(SDBScheduleMsg.getInstance("update_schedule"))   // a reload before the redraw
        waitUntil { dateColor() == main.getColor(R.color.white) }
        // After the redraw there is one row per seven days and one cell view per day, so the
        // reload added no duplicates.
        assertEquals(page.days.size / 7, page.requireView().findViewById<ViewGroup>(R.id.lineLayout).childCount)
        assertEquals(page.days.size, page.views.size)
    }

    @Test
    fun thePickerJumpsToTheMonthOfAnyPickedDay() {
        val month = openMonth()
        val picked = Calendar.getInstance()
        picked.add(Calendar.MONTH, 3)
        // Three months ahead, on the 5th, or the 6th when that date's day of month is already 5.
        picked.set(Calendar.DAY_OF_MONTH, if (picked.get(Calendar.DAY_OF_MONTH) == 5) 6 else 5)
        month.requireView().findViewById<View>(R.id.ll_choose_date).performClick()
        month.pvTime.setDate(picked)
        find(month.pvTime.dialogContainerLayout, "确定")!!.performClick()
        idle()
        val header = "${picked.get(Calendar.YEAR)}.${picked.get(Calendar.MONTH) + 1}"
        // The test expects count / 2 to be the current month's page, so three months ahead lands
        // at count / 2 + 3. For example, count 100 gives page 53.
        assertEquals(month.count / 2 + 3, month.requireView().findViewById<ViewPager2>(R.id.viewPage2).currentItem)
        // The header is the year, a dot and the 1-based month, with no zero padding.
        assertEquals(header, month.requireView().findViewById<TextView>(R.id.tv_month_date).text.toString())

        // 30 years ahead is outside the pages: the month shown and its header stay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        picked.add(Calendar.YEAR, 30)
        month.requireView().findViewById<View>(R.id.ll_choose_date).performClick()
        month.pvTime.setDate(picked)
        find(month.pvTime.dialogContainerLayout, "确定")!!.performClick()
        idle()
        // The page and header are unchanged, showing that an out-of-range pick is ignored.
        assertEquals(month.count / 2 + 3, month.requireView().findViewById<ViewPager2>(R.id.viewPage2).currentItem)
        assertEquals(header, month.requireView().findViewById<TextView>(R.id.tv_month_date).text.toString())
    }

    @Test
    fun aTappedDayListsItsSchedulesAndCreatesForThatDay() {
        // The current month's 15th at the current time; schedule() moves it to 9:00.
        val day = DateTime.now().withDayOfMonth(15).millis
        store("周会", day)
        val month = openMonth()
        val page = shownPage(month)
        val (dialog, list) = openDay(page, dayIndex(page, 15))
        waitUntil { rows(list).adapter!!.itemCount == 1 }

        dialog.requireView().findViewById<View>(R.id.ivNewDialog).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // the sheet brings up the keyboard
        // The sheet is added to the activity's fragment manager, not to the dialog's.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<SDBBottomScheduleCreateDialog>().single()
        sheet.requireView().findViewById<EditText>(R.id.et_title).setText("复盘")
        sheet.requireView().findViewById<View>(R.id.iv_create_schedule).performClick()
        // Saves another schedule through the month fragment alongside the sheet's save.
        month.toComplate(schedule("月会", day))
        waitUntil { stored().any { it.scheduleTitle == "复盘" } && stored().any { it.scheduleTitle == "月会" } }
        val created = stored().single { it.scheduleTitle == "复盘" }
        // The schedule created from the day dialog must fall on the tapped day, the 15th.
        assertEquals(15, DateUtils.getDay(created.startDayTime!!))
        assertEquals(DateTime.now().monthOfYear, DateUtils.getMonth(created.startDayTime!!))

        // The next saves take the place of the answered ones: no observer stays on those.
        val answered = listOf(page.mViewModel.keyEvent, month.mViewModel.keyEvent)
        page.toComplate(schedule("周报", day))
        month.toComplate(schedule("季会", day))
        assertFalse(answered.any { it.hasObservers() })
        // Five rows in total: the stored one, the sheet's, and the three saved through toComplate.
        waitUntil { stored().size == 5 }
    }

    @Test
    fun completingInTheDayListKeepsTheScheduleMarkedComplete() {
        store("周会", DateTime.now().withDayOfMonth(15).millis)
        val page = shownPage(openMonth())
        val list = openDay(page, dayIndex(page, 15)).second
        // Waits for the first row's holder to be bound before tapping it.
        waitUntil { rows(list).findViewHolderForAdapterPosition(0) != null }
        rows(list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_check).performClick()
        // single() also requires that the table still holds exactly one schedule, so completing
        // neither added nor removed a row.
        waitUntil { stored().single().isComplate }
        assertEquals("周会", stored().single().scheduleTitle)
    }

    @Test
    fun closingTheDayDetailTakesItsPagesAndTheirObserversAlong() {
        store("周会", DateTime.now().withDayOfMonth(15).millis)
        val page = shownPage(openMonth())
        val (dialog, list) = openDay(page, dayIndex(page, 15))
        // Also waits for the month page's list to have a value, so the observers to be checked
        // exist.
        waitUntil { rows(list).findViewHolderForAdapterPosition(0) != null && page.mViewModel.scheduleList.value != null }
        rows(list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_check).performClick()
        // The live data in use before the reload; the reload below replaces both.
        val replaced = listOf(list.mViewModel.scheduleList, page.mViewModel.scheduleList)
        list.onEvent(SDBScheduleMsg.getInstance("update_schedule"))   // the day and the month load again
        // Delivers an empty list to the month page as the result of its reload.
        page.onEventsLoaded(listOf())
        // The day page's newest live data, which should lose their observers only when the page
        // goes away.
        val last = listOf(list.mViewModel.keyEvent, list.mViewModel.scheduleList)
        dialog.dismiss()
        idle()
        assertFalse(list.isAdded)
        // No replaced or current live data may keep an observer once the dialog has closed.
        assertFalse((replaced + last).any { it.hasObservers() })
    }

    @Test
    fun aRecreatedScreenShowsTheMonthAgain() {
        val page = shownPage(openMonth())
        // The day dialog is open during recreation, so it and its pages are restored as well.
        openDay(page, dayIndex(page, 15))
        controller.recreate()   // e.g. a rotation: the system makes the pages and the open day again
        // recreate() produces a new activity instance, so the old reference is stale and must be
        // replaced.
        main = controller.get()
        idle()
        val month = main.supportFragmentManager.fragments.filterIsInstance<MonthViewFragmentSDB>().single()
        // Only the month number of the old and the restored page is compared.
        assertEquals(DateUtils.getMonth(page.getTime()), DateUtils.getMonth(shownPage(month).getTime()))
    }
}
