// View accessors of layout sdb_layout_dialog_calendar, as SelectorDateDialogSDB uses them (replaces the Kotlin synthetics plugin).
package kotlinx.android.synthetic.main.sdb_layout_dialog_calendar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tj.memo.lock.calendarview.CalendarView
import com.tj.memo.lock.R

/**
 * Typed as the app's own com.tj.memo.lock.calendarview.CalendarView, not
 * android.widget.CalendarView. Like each getter here, it goes through view!! and throws when the
 * fragment has no view.
 */
val Fragment.calendarView: CalendarView get() = view!!.findViewById(R.id.calendarView)
val Fragment.tv_current_date: TextView get() = view!!.findViewById(R.id.tv_current_date)
/**
 * Typed TextView, so the view with id iv_last must be a TextView or a subclass.
 */
val Fragment.iv_last: TextView get() = view!!.findViewById(R.id.iv_last)
val Fragment.tv_next: TextView get() = view!!.findViewById(R.id.tv_next)
val Fragment.tv_start_time: TextView get() = view!!.findViewById(R.id.tv_start_time)
val Fragment.tv_end_time: TextView get() = view!!.findViewById(R.id.tv_end_time)
val Fragment.tvTimeShow: TextView get() = view!!.findViewById(R.id.tvTimeShow)
val Fragment.ly_selector_schedule_data: LinearLayout get() = view!!.findViewById(R.id.ly_selector_schedule_data)
val Fragment.tv_selector_schedule_data: TextView get() = view!!.findViewById(R.id.tv_selector_schedule_data)
val Fragment.ly_selector_remind_date: LinearLayout get() = view!!.findViewById(R.id.ly_selector_remind_date)
val Fragment.tv_selector_remind_date: TextView get() = view!!.findViewById(R.id.tv_selector_remind_date)
/**
 * view_selector_remind_date and view_repeat_date are plain Views; anything beyond visibility or
 * layout calls needs a cast by the caller.
 */
val Fragment.view_selector_remind_date: View get() = view!!.findViewById(R.id.view_selector_remind_date)
val Fragment.ly_repeat_date: LinearLayout get() = view!!.findViewById(R.id.ly_repeat_date)
val Fragment.tv_repeat_date: TextView get() = view!!.findViewById(R.id.tv_repeat_date)
val Fragment.view_repeat_date: View get() = view!!.findViewById(R.id.view_repeat_date)
/**
 * Shared by name with the remind-time dialog's getters; both look up the same ids in whichever
 * fragment they are called on.
 */
val Fragment.tv_cancle: TextView get() = view!!.findViewById(R.id.tv_cancle)
val Fragment.tv_confirm: TextView get() = view!!.findViewById(R.id.tv_confirm)
