/*
 * Robolectric tests of SDBBottomScheduleCreateDialog shown over MainActivitySDB with no day
 * passed. The sheet opens its pickers on its own childFragmentManager, and those pickers open
 * theirs on their own child managers. shown() must therefore be given the manager of the dialog
 * that opened the next one. Pictures answers media store queries from a list in its companion
 * object, so the photo album reads known files. That list is state shared across tests, and each
 * photo test sets it before registering the provider. The album's choice returns to the sheet as
 * an activity result that the test hands back to main.
 */
package com.tj.memo.lock.ui.home

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.tj.memo.lock.AppTestBase
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.MainActivitySDB
import com.tj.memo.lock.ui.home.dialog.NewCreatProjectDialogSDB
import com.tj.memo.lock.ui.home.dialog.SDBBottomScheduleCreateDialog
import com.tj.memo.lock.ui.home.dialog.SelecotProjectDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelectorDateDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelectorScheduleTimeDialogSDB
import com.tj.memo.lock.utils.ProjectListUtils
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The create sheet as the home page shows it, with its project list and photo picker. */
class SDBBottomScheduleCreateDialogTest : AppTestBase() {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets a fresh activity.
     */
    private val main = Robolectric.buildActivity(MainActivitySDB::class.java).setup().get()

    /**
     * Idles the looper first so that pending show() transactions commit. last() then picks the
     * newest fragment of that type on the manager and throws if none is attached.
     */
    private inline fun <reified T : Fragment> shown(manager: FragmentManager): T {
        shadowOf(Looper.getMainLooper()).idle()
        return manager.fragments.filterIsInstance<T>().last()
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun openSheet(): SDBBottomScheduleCreateDialog {
        // The null second argument means no day is given. The empty tag is harmless because
        // lookups here go by type.
        SDBBottomScheduleCreateDialog(main, null, true).show(main.supportFragmentManager, "")
        val sheet = shown<SDBBottomScheduleCreateDialog>(main.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // the keyboard comes up
        return sheet
    }

    @Test
    fun anEmptyTitleIsRefused() {
        val sheet = openSheet()
        // Becomes true only if the listener is called, which is how a save would reach the caller.
        var saved = false
        sheet.setScheduleListenereListener(object : SDBBottomScheduleCreateDialog.ScheduleListener {
            override fun scheduleConfirm(bean: com.tj.memo.lock.dao.SDBScheduleDaoBean) { saved = true }
        })
        // Two spaces: the test expects whitespace-only text to be treated as an empty title.
        sheet.requireView().findViewById<EditText>(R.id.et_title).setText("  ")
        sheet.click(R.id.iv_create_schedule)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast())
        // The sheet must stay open after the refusal so the user can still type a title.
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(false, saved)
    }

    @Test
    fun anEndTimePickedForASheetWithoutADayIsKept() {
        val sheet = openSheet()   // no day given, as the month view's new button opens it
        // The date icon opens SelectorDateDialogSDB. Choosing the end-time tab and then the
        // schedule-date row opens the time picker inside it. Confirming both pickers hands the
        // time back to the sheet's scheduleBean.
        sheet.click(R.id.iv_date)
        val dates = shown<SelectorDateDialogSDB>(sheet.childFragmentManager)
        dates.click(R.id.tv_end_time)
        dates.click(R.id.ly_selector_schedule_data)
        val time = shown<SelectorScheduleTimeDialogSDB>(dates.childFragmentManager)
        // Wheel positions are set directly. The test expects item 18 to mean hour 18 and item 30
        // to mean minute 30.
        time.requireView().findViewById<WheelView>(R.id.hour).currentItem = 18
        time.requireView().findViewById<WheelView>(R.id.min).currentItem = 30
        time.click(R.id.tv_confirm)
        dates.click(R.id.tv_confirm)
        // endDayTime is non-null here only if the pickers wrote it even though the sheet had no
        // day.
        val end = Calendar.getInstance().apply { timeInMillis = sheet.scheduleBean!!.endDayTime!! }
        assertEquals(listOf(18, 30), listOf(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE)))
    }

    @Test
    fun theSheetAndItsPickersAreShownAgainWhenTheScreenIsRecreated() {
        // Keeps the controller so that recreate() can destroy the activity and rebuild it from its
        // saved state.
        val screen = Robolectric.buildActivity(MainActivitySDB::class.java).setup()
        SDBBottomScheduleCreateDialog(screen.get(), null, true).show(screen.get().supportFragmentManager, "")
        val sheet = shown<SDBBottomScheduleCreateDialog>(screen.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // the keyboard comes up
        // Every picker the sheet opens, and the ones the date and project pickers open, at once.
        listOf(R.id.iv_date, R.id.iv_priority, R.id.iv_tag, R.id.ly_remark).forEach { sheet.click(it) }
        val dates = shown<SelectorDateDialogSDB>(sheet.childFragmentManager)
        // Each of these three rows opens its own child dialog inside the date picker.
        listOf(R.id.ly_selector_schedule_data, R.id.ly_selector_remind_date, R.id.ly_repeat_date).forEach { dates.click(it) }
        // The custom button on the project picker opens the new-project dialog as that picker's
        // child.
        shown<SelecotProjectDialogSDB>(sheet.childFragmentManager).click(R.id.tv_custom)
        // Recreation destroys every fragment and restores it from saved state. The assertion
        // checks that each restored dialog is showing again.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Recursive walk: child managers come first, then the fragment itself if it is a
        // DialogFragment whose dialog is showing. Other fragments add nothing.
        fun shownIn(manager: FragmentManager): List<String> = manager.fragments.flatMap { fragment ->
            shownIn(fragment.childFragmentManager) +
                listOfNotNull(fragment.javaClass.simpleName.takeIf { (fragment as? DialogFragment)?.dialog?.isShowing == true })
        }
        // The names are sorted, so nesting order does not matter. Nine dialogs: the sheet, the
        // four it opens, the three opened by the date picker and the new-project dialog.
        assertEquals(listOf("EditDialogSDB", "NewCreatProjectDialogSDB", "SDBBottomScheduleCreateDialog", "SelecotProjectDialogSDB",
            "SelectorDateDialogSDB", "SelectorPriorityDialogSDB", "SelectorRemindTimeDialogSDB", "SelectorRepeatTimeDialogSDB",
            "SelectorScheduleTimeDialogSDB"), shownIn(screen.get().supportFragmentManager).sorted())
    }

    @Test
    fun aCustomProjectIsAddedToAndRemovedFromTheHistory() {
        val sheet = openSheet()
        sheet.click(R.id.iv_tag)
        val projects = shown<SelecotProjectDialogSDB>(sheet.childFragmentManager)
        projects.click(R.id.tv_custom)
        val create = shown<NewCreatProjectDialogSDB>(projects.childFragmentManager)
        create.requireView().findViewById<EditText>(R.id.et_project_name).setText("学习")
        create.click(R.id.tv_confirm)
        // Only the new project is expected, so the stored history must start empty for this test
        // to pass.
        assertEquals(listOf("学习"), ProjectListUtils.getHistoryList().map { it.projectName })

        val list = projects.requireView().findViewById<RecyclerView>(R.id.ry_project)
        // Measures and lays out the list at 1080 by 2000 so that it binds view holders. Without
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // The test expects five entries ahead of the custom project, so the new project sits at
        // position 5.
        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.tv_del).performClick()
        assertTrue(ProjectListUtils.getHistoryList().isEmpty())
    }

    /** The device's pictures, as the media store lists them. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the projection, selection and sort order, and returns one DATA column with a row
         * per path. When paths is null it returns a null cursor, which the empty-album test relies
         * on.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? =
            paths?.let { MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { it.forEach { path -> addRow(arrayOf(path)) } } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion object, so its value outlives a single test. Each test sets it
             * before registering the provider.
             */
            var paths: List<String>? = listOf()
        }
    }

    @Test
    fun thePhotoPickerReturnsTheChosenPathsToTheSheet() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Writes four real files under filesDir so the album finds them on disk. c.txt is not an
        // image, and the album is expected to list only three files.
        Pictures.paths = listOf("a.jpg", "b.png", "c.txt", "d.jpg").map { File(dir, it).apply { writeText("x") }.path }
        // Registers Pictures under the media store authority, so the album's query lands on it.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        // Granting both permissions up front lets the album load without asking for them.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val sheet = openSheet()
        sheet.click(R.id.iv_pic)
        val images = sheet.requireView().findViewById<RecyclerView>(R.id.rv_img)
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the first cell is expected to start the album for a result.
        images.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_img).performClick()
        // Keeps the started intent and request code so the result can be delivered back later.
        val request = shadowOf(main).nextStartedActivityForResult

        // Builds the album from the same intent the sheet sent, so any extras it carries reach the
        // album.
        val album = Robolectric.buildActivity(KJPhotoAlbumActivitySDB::class.java, request.intent).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.rv_photo_album)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, grid.adapter!!.itemCount)
        // With c.txt dropped, positions 0 and 2 of the three images are a.jpg and d.jpg. That is
        // why the result lists paths 0 and 3.
        for (position in listOf(0, 2)) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_is_check).performClick()
        }
        assertEquals("已选择图片2张", album.findViewById<TextView>(R.id.tv_selector_number).text)
        album.findViewById<View>(R.id.tv_next_step).performClick()
        val result = shadowOf(album).resultIntent
        // 101 is the result code the test expects the album to return.
        assertEquals(101, shadowOf(album).resultCode)
        assertEquals(listOf(Pictures.paths!![0], Pictures.paths!![3]), result.getStringArrayListExtra("photos"))

        // Delivers the album's result to main, which passes it on to the sheet that started the
        // request.
        shadowOf(main).receiveResult(request.intent, 101, result)
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen paths come first and the add entry stays last.
        assertEquals(listOf(Pictures.paths!![0], Pictures.paths!![3], "add"), sheet.images)
        assertEquals(3, images.adapter!!.itemCount)
    }

    @Test
    fun aMediaStoreAnsweringNothingLeavesTheAlbumEmpty() {
        // Collects errors sent to RxJava's global handler, so a failure in the album's load shows
        // up as a failed assertion.
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        // A null list makes query return a null cursor.
        Pictures.paths = null
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(KJPhotoAlbumActivitySDB::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Resets the global hook so that later tests are unaffected.
        RxJavaPlugins.reset()
        // An empty list means the album handled the null cursor without any error reaching RxJava.
        assertEquals(listOf<Throwable>(), errors)
    }

    @Test
    fun refusedStorageLeadsToTheAppSettings() {
        // No permissions are granted in this test, so the album asks for them when it starts.
        val album = Robolectric.buildActivity(KJPhotoAlbumActivitySDB::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(album).lastRequestedPermission
        // Answers every requested permission with PERMISSION_DENIED, using the album's own request
        // code.
        album.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_setting).performClick()
        val settings = shadowOf(album).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent must target this app's package URI.
        assertEquals("package:com.tj.memo.lock", settings.dataString)
    }
}
