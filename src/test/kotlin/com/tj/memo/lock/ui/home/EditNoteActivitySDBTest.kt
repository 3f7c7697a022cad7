package com.tj.memo.lock.ui.home

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.app.SDBApplication
import com.tj.memo.lock.bean.SDBChildTaskBean
import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.home.adapter.SDBNotesAdapter
import com.tj.memo.lock.ui.home.adapter.SDBUploadaImageAdapter
import com.tj.memo.lock.ui.home.dialog.SelectorPriorityDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelectorRemindTimeDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelectorRepeatTimeDialogSDB
import com.tj.memo.lock.utils.DateUtils
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class EditNoteActivitySDBTest : AppTestBase() {


    private val dao get() = AppDatabase.getInstance().ScheduleDao()

    /** A timed schedule today 10:00-11:00 with two subtasks, stored; returns its id. */
    private fun store(title: String, init: SDBScheduleDaoBean.() -> Unit = {}): Int {
        // Only hour and minute are set; seconds and milliseconds are left from the current time,
        // so stored times are not minute-aligned.
        val ten = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        val bean = SDBScheduleDaoBean().apply {
            scheduleTitle = title
            startDayTime = ten.timeInMillis
            endDayTime = ten.timeInMillis + 3600_000L
            isAllDay = false
            remindType = 7
            childTasks = Gson().toJson(listOf(SDBChildTaskBean("买菜"), SDBChildTaskBean("做饭")))
            init()
        }
        return runBlocking { dao.insertSchedule(bean).toInt() }
    }

    private fun stored(id: Int) = runBlocking { dao.queryScheduleAll() }.singleOrNull { it.id == id }

    private fun open(id: Int): EditNoteActivitySDB {
        val intent = Intent(SDBApplication.CONTEXT, EditNoteActivitySDB::class.java).putExtra("noteId", id)
        val edit = Robolectric.buildActivity(EditNoteActivitySDB::class.java, intent).setup().get()
        // setup() returns before the stored row is loaded. scheduleBean turns non-null once it is,
        // and every check below reads it.
        waitUntil { edit.scheduleBean != null }
        return edit
    }

    private fun EditNoteActivitySDB.click(id: Int) = findViewById<View>(id).performClick()

    private inline fun <reified T : Fragment> EditNoteActivitySDB.dialog(): T {
        shadowOf(Looper.getMainLooper()).idle()
        // Idling runs the pending fragment transaction first. last() picks the newest dialog of
        // that type, since earlier ones may still be in the manager.
        return supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun EditNoteActivitySDB.row(list: Int, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun editedFieldsAreSaved() {
        val id = store("旧标题")
        val edit = open(id)
        assertEquals("旧标题", edit.findViewById<EditText>(R.id.tv_note_title).text.toString())
        // Both stored subtasks are created unfinished, so the counter starts at 0 done of 2.
        assertEquals("0/2", edit.findViewById<TextView>(R.id.tv_child_task_number).text.toString())

        edit.findViewById<EditText>(R.id.tv_note_title).setText("新 标题")
        edit.click(R.id.ly_priority)
        edit.dialog<SelectorPriorityDialogSDB>().apply { click(R.id.rb_priority_four); click(R.id.tv_confirm) }
        edit.click(R.id.ly_selector_remind_date)
        edit.dialog<SelectorRemindTimeDialogSDB>().apply { click(R.id.rb_time_four); click(R.id.tv_confirm) }
        assertEquals("提前30分钟", edit.findViewById<TextView>(R.id.tv_selector_remind_date).text.toString())
        // Tick the first subtask, remove the second.
        edit.row(R.id.rv_task, 0).findViewById<View>(R.id.iv_complate).performClick()
        edit.row(R.id.rv_task, 1).findViewById<View>(R.id.ll_all).performClick()
        // After one tick and one removal: one done out of the one subtask left, "1/1".
        assertEquals("1/1", edit.findViewById<TextView>(R.id.tv_child_task_number).text.toString())

        edit.click(R.id.tv_right)
        waitUntil { edit.isFinishing }
        assertEquals(101, shadowOf(edit).resultCode)
        val row = stored(id)!!
        // The title is stored without its inner space: "新 标题" typed in comes back as "新标题", so
        // saving strips whitespace from inside the text, not just at the ends.
        assertEquals("新标题", row.scheduleTitle)
        assertEquals(3, row.priorityleve)
        assertEquals(10, row.remindType)
        val tasks = Gson().fromJson(row.childTasks, Array<SDBChildTaskBean>::class.java)
        assertEquals(listOf("买菜" to true), tasks.map { it.taskName to it.isComplate })

        val main = Robolectric.buildActivity(MainActivitySDB::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragmentSDB>().single()
        val notes = home.requireView().findViewById<RecyclerView>(R.id.rv_notes).adapter as SDBNotesAdapter
        // A freshly built main screen has to list the row with the new title and priority 3, so
        // the edit must have reached the database.
        waitUntil { notes.data.any { it.scheduleTitle == "新标题" && it.priorityleve == 3 } }
    }

    @Test
    fun aWeeklyRepeatFallsOnTheStartsWeekday() {
        // Starts in three days at 14:20, reminded an hour ahead (remindType 11).
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3); set(Calendar.HOUR_OF_DAY, 14); set(Calendar.MINUTE, 20); set(Calendar.SECOND, 0) }
        val id = store("周会") { startDayTime = start.timeInMillis; endDayTime = start.timeInMillis + 3600_000L; remindType = 11 }
        val edit = open(id)
        edit.click(R.id.ly_repeat_date)
        edit.dialog<SelectorRepeatTimeDialogSDB>().apply { click(R.id.rb_repeat_four); click(R.id.tv_confirm) }
        // The expected text depends on the start day three days ahead, not today, so a weekly
        // repeat must take its weekday from startDayTime.
        val weekly = "每" + DateUtils.getWeek(start.timeInMillis)
        assertEquals(weekly, edit.findViewById<TextView>(R.id.tv_repeat_date).text.toString())

        edit.click(R.id.tv_right)
        waitUntil { edit.isFinishing }
        assertEquals(weekly, stored(id)!!.repeatContent)
        val alarms = shadowOf(edit.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // start keeps the milliseconds Calendar.getInstance() had, since only SECOND is cleared,
        // so the trigger is compared within 2000 ms rather than exactly. Expected value is start
        // minus 3600000 ms, one hour ahead.
        assertEquals((start.timeInMillis - 3600_000L).toDouble(), alarms.single().triggerAtMs.toDouble(), 2000.0)
    }

    @Test
    fun deletingARepeatingScheduleAsksFirstThenRemovesTheRow() {
        val id = store("每天跑步") { repeatType = 1; repeatContent = "每天" }
        val edit = open(id)
        edit.click(R.id.tv_delete_note)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // For a repeating schedule the delete click only opens the confirmation; nothing is
        // removed until the positive button is pressed.
        assertFalse(edit.isFinishing)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(101, shadowOf(edit).resultCode)
        // stored() returns null once no row has this id.
        assertNull(stored(id))
    }

    @Test
    fun anEmptyTitleIsRefusedAndBackLeavesTheRowAsItWas() {
        val id = store("看书")
        val edit = open(id)
        edit.findViewById<EditText>(R.id.tv_note_title).setText("  ")
        edit.click(R.id.tv_right)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("日程内容不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        edit.click(R.id.iv_back)
        // Back finishes at once without saving, so the refused title never reaches the row.
        assertTrue(edit.isFinishing)
        assertEquals("看书", stored(id)!!.scheduleTitle)
    }

    @Test
    fun picturesPickedInTheAlbumAreShownAndSaved() {
        val id = store("拍照")
        val edit = open(id)
        val grid = edit.findViewById<RecyclerView>(R.id.ry_img).adapter as SDBUploadaImageAdapter
        // The grid always ends with the "add" entry; with no pictures it is the only item.
        assertEquals(listOf("add"), grid.data)
        edit.row(R.id.ry_img, 0).findViewById<View>(R.id.iv_img).performClick()
        val album = shadowOf(edit).nextStartedActivityForResult
        assertEquals(KJPhotoAlbumActivitySDB::class.java.name, album.intent.component!!.className)
        // 101 is the result code the album activity sets when it returns its picks, and "photos"
        // carries the chosen paths.
        shadowOf(edit).receiveResult(album.intent, 101, Intent().putStringArrayListExtra("photos", arrayListOf("/sdcard/a.jpg")))
        assertEquals(listOf("/sdcard/a.jpg", "add"), grid.data)

        edit.click(R.id.tv_right)
        waitUntil { edit.isFinishing }
        // The "add" entry is stored along with the picked path.
        assertEquals(listOf("/sdcard/a.jpg", "add"), Gson().fromJson(stored(id)!!.images, Array<String>::class.java).toList())
    }
}
