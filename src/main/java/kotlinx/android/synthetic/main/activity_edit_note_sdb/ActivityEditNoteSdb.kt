// View accessors of layout activity_edit_note_sdb, as EditNoteActivitySDB uses them (replaces the Kotlin synthetics plugin).
package kotlinx.android.synthetic.main.activity_edit_note_sdb

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tj.memo.lock.R

/**
 * Each getter searches the activity's view hierarchy anew on every read. It only finds views once
 * the layout is the content view, and repeated use in a loop costs a lookup each time.
 */
val Activity.rl_top: RelativeLayout get() = findViewById(R.id.rl_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_right: TextView get() = findViewById(R.id.tv_right)
/**
 * Typed EditText: the view with id tv_note_title in the layout must be an EditText or a subclass,
 * or reading this throws ClassCastException.
 */
val Activity.tv_note_title: EditText get() = findViewById(R.id.tv_note_title)
val Activity.iv_complate: ImageView get() = findViewById(R.id.iv_complate)
val Activity.ly_note: LinearLayout get() = findViewById(R.id.ly_note)
val Activity.ly_wait: LinearLayout get() = findViewById(R.id.ly_wait)
val Activity.ly_project: LinearLayout get() = findViewById(R.id.ly_project)
val Activity.tv_project_name: TextView get() = findViewById(R.id.tv_project_name)
val Activity.iv_project_color: ImageView get() = findViewById(R.id.iv_project_color)
val Activity.iv_project_label: ImageView get() = findViewById(R.id.iv_project_label)
val Activity.ly_priority: LinearLayout get() = findViewById(R.id.ly_priority)
val Activity.iv_priority: ImageView get() = findViewById(R.id.iv_priority)
val Activity.ly_month: LinearLayout get() = findViewById(R.id.ly_month)
val Activity.iv_month_bg: ImageView get() = findViewById(R.id.iv_month_bg)
val Activity.ly_start_time: LinearLayout get() = findViewById(R.id.ly_start_time)
/**
 * tv_start_time and tv_end_time also exist as Fragment getters for the calendar dialog layout;
 * these resolve the ids only within this activity's views.
 */
val Activity.tv_start_time: TextView get() = findViewById(R.id.tv_start_time)
val Activity.ly_end_time: LinearLayout get() = findViewById(R.id.ly_end_time)
val Activity.tv_end_time: TextView get() = findViewById(R.id.tv_end_time)
val Activity.ly_selector_remind_date: LinearLayout get() = findViewById(R.id.ly_selector_remind_date)
val Activity.tv_selector_remind_date: TextView get() = findViewById(R.id.tv_selector_remind_date)
val Activity.ly_repeat_date: LinearLayout get() = findViewById(R.id.ly_repeat_date)
val Activity.tv_repeat_date: TextView get() = findViewById(R.id.tv_repeat_date)
val Activity.iv_is_postpone: ImageView get() = findViewById(R.id.iv_is_postpone)
/**
 * The two RecyclerViews are typed as such, so callers can set adapters and layout managers without
 * casting.
 */
val Activity.rv_task: RecyclerView get() = findViewById(R.id.rv_task)
val Activity.tv_child_task_number: TextView get() = findViewById(R.id.tv_child_task_number)
val Activity.et_subtask: EditText get() = findViewById(R.id.et_subtask)
/**
 * Typed TextView, unlike the other iv getters here, which are ImageView; the view with this id
 * must be a TextView or a subclass.
 */
val Activity.iv_add_task: TextView get() = findViewById(R.id.iv_add_task)
val Activity.ry_img: RecyclerView get() = findViewById(R.id.ry_img)
val Activity.et_remark: EditText get() = findViewById(R.id.et_remark)
/**
 * Like every getter here, it returns the view currently in the hierarchy, so after the activity is
 * recreated it yields the new instance.
 */
val Activity.tv_delete_note: TextView get() = findViewById(R.id.tv_delete_note)
