// View accessors of layout dialog_selector_remind_time_layout, as SelectorRemindTimeDialogSDB uses them (replaces the Kotlin synthetics plugin).
package kotlinx.android.synthetic.main.dialog_selector_remind_time_layout

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tj.memo.lock.R

/**
 * Each getter reads the fragment's root view through view!!. It throws NullPointerException before
 * onCreateView has returned a view and after onDestroyView, so read it only while the view exists.
 */
val Fragment.ly_time: LinearLayout get() = view!!.findViewById(R.id.ly_time)
val Fragment.ly_day: LinearLayout get() = view!!.findViewById(R.id.ly_day)
val Fragment.tv_remind_date: TextView get() = view!!.findViewById(R.id.tv_remind_date)
val Fragment.ry_remind_date: RelativeLayout get() = view!!.findViewById(R.id.ry_remind_date)
/**
 * The radio buttons below are looked up from the fragment's root, not from inside their group, so
 * with a repeated id the first match anywhere in the dialog layout is returned.
 */
val Fragment.rg_day: RadioGroup get() = view!!.findViewById(R.id.rg_day)
val Fragment.rb_day_one: RadioButton get() = view!!.findViewById(R.id.rb_day_one)
val Fragment.rb_day_two: RadioButton get() = view!!.findViewById(R.id.rb_day_two)
val Fragment.rb_day_three: RadioButton get() = view!!.findViewById(R.id.rb_day_three)
val Fragment.rb_day_four: RadioButton get() = view!!.findViewById(R.id.rb_day_four)
val Fragment.rb_day_five: RadioButton get() = view!!.findViewById(R.id.rb_day_five)
val Fragment.rb_day_six: RadioButton get() = view!!.findViewById(R.id.rb_day_six)
val Fragment.rb_day_sven: RadioButton get() = view!!.findViewById(R.id.rb_day_sven)
/**
 * The seven time buttons that follow are found from the root in the same way as the seven day
 * buttons above.
 */
val Fragment.rg_time: RadioGroup get() = view!!.findViewById(R.id.rg_time)
val Fragment.rb_time_one: RadioButton get() = view!!.findViewById(R.id.rb_time_one)
val Fragment.rb_time_two: RadioButton get() = view!!.findViewById(R.id.rb_time_two)
val Fragment.rb_time_three: RadioButton get() = view!!.findViewById(R.id.rb_time_three)
val Fragment.rb_time_four: RadioButton get() = view!!.findViewById(R.id.rb_time_four)
val Fragment.rb_time_five: RadioButton get() = view!!.findViewById(R.id.rb_time_five)
val Fragment.rb_time_six: RadioButton get() = view!!.findViewById(R.id.rb_time_six)
val Fragment.rb_time_sven: RadioButton get() = view!!.findViewById(R.id.rb_time_sven)
/**
 * These have the same names, types and ids as the calendar dialog's Fragment getters. Both read
 * R.id.tv_cancle and R.id.tv_confirm from the fragment's own view, so either import finds the same
 * view.
 */
val Fragment.tv_cancle: TextView get() = view!!.findViewById(R.id.tv_cancle)
val Fragment.tv_confirm: TextView get() = view!!.findViewById(R.id.tv_confirm)
