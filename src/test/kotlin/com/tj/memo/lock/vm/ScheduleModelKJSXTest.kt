/*
 * Checks ScheduleModelKJSX, taken from Koin, against the app's database. Each call answers through
 * a LiveData field: keyEvent carries the tag passed in, and scheduleList and selectedSchedule
 * carry query results. await runs the main looper until that field holds a value. Times are fixed
 * millisecond values around today, so results don't depend on the clock.
 */
package com.tj.memo.lock.vm

import android.os.Looper
import androidx.lifecycle.LiveData
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.app.SDBApplication
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf

class ScheduleModelKJSXTest : AppTestBase() {

    private val hour = 3600_000L
    private val day = 24 * hour
    /**
     * 1_700_000_000_000 / 86_400_000 truncates to 19675, so today is 1_699_920_000_000, a midnight
     * in UTC.
     */
    private val today = 1_700_000_000_000L / day * day

    private fun viewModel() = KoinContextHandler.get().get<ScheduleModelKJSX>()

    private fun schedule(title: String, start: Long, end: Long) = SDBScheduleDaoBean().apply {
        scheduleTitle = title
        startDayTime = start
        endDayTime = end
    }

    /** Runs the main looper until the LiveData the view model now holds has a value. */
    private fun <T> await(live: () -> LiveData<T>): T {
        waitUntil { live().value != null }
        return live().value!!
    }

    private fun titlesOn(vm: ScheduleModelKJSX, from: Long, to: Long): List<String> {
        vm.queryScheduleByTime(from, to)
        return await { vm.scheduleList }.map { it.scheduleTitle!! }.sorted()
    }

    @Test
    fun schedulesAreInsertedQueriedByOverlapUpdatedAndDeleted() {
        val vm = viewModel()
        // overnight starts 2 hours before today and ends 10 hours into it, while later lies 2 to 3
        // days ahead, so a query on today alone should match only overnight, by overlap.
        val overnight = schedule("overnight", today - 2 * hour, today + 10 * hour)
        val later = schedule("later", today + 2 * day, today + 3 * day)
        vm.insertSchedule(overnight, "insert")
        assertEquals("insert", await { vm.keyEvent })
        vm.insertSchedule(later, "insert")
        await { vm.keyEvent }
        // insert writes the new id back onto the bean it was given.
        assertTrue(overnight.id > 0 && later.id != overnight.id)

        assertEquals(listOf("overnight"), titlesOn(vm, today, today + day - 1))

        later.scheduleTitle = "moved"
        vm.updateSchedule(later, "update")
        assertEquals("update", await { vm.keyEvent })
        vm.querySchedule(later.id)
        assertEquals("moved", await { vm.selectedSchedule }.scheduleTitle)

        vm.deleteSchedule(overnight, "delete")
        await { vm.keyEvent }
        // The window from yesterday to four days ahead covers both rows, so only the deleted one
        // is missing.
        assertEquals(listOf("moved"), titlesOn(vm, today - day, today + 4 * day))
    }

    @Test
    fun schedulesStayInTheNamedDatabaseFile() {
        val vm = viewModel()
        vm.insertSchedule(schedule("kept", today, today + hour), "insert")
        await { vm.keyEvent }
        // After closing, the file named _APP_DATABASE must exist and a view model fetched anew
        // must still find the row.
        closeDatabase()

        assertTrue(SDBApplication.CONTEXT.getDatabasePath("_APP_DATABASE").exists())
        assertEquals(listOf("kept"), titlesOn(viewModel(), today, today + day))
    }
}
