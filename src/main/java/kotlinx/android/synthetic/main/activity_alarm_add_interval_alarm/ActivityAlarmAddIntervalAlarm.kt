/*
 * Extension properties on Activity that find each view of the interval-alarm screen by id. Every
 * read runs findViewById again over the activity's current hierarchy and nothing is cached. The
 * layout must therefore already be the content view, and a loop or frequent callback does better
 * to keep the result in a local. The declared type is the cast the lookup makes: the view with
 * that id must be that class or a subclass.
 */
package kotlinx.android.synthetic.main.activity_alarm_add_interval_alarm

import android.app.Activity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import com.tj.memo.lock.R

// Views of layout activity_alarm_add_interval_alarm, as the Kotlin Android Extensions named them.
val Activity.add_interval_alarm_top: View get() = findViewById(R.id.add_interval_alarm_top)
val Activity.add_interval_alarm_back: View get() = findViewById(R.id.add_interval_alarm_back)
val Activity.add_interval_alarm_explain_tip: View get() = findViewById(R.id.add_interval_alarm_explain_tip)
/**
 * This NumberPicker is the com.shawnlin.numberpicker widget, not android.widget.NumberPicker.
 */
val Activity.add_interval_alarm_picker_hours: NumberPicker get() = findViewById(R.id.add_interval_alarm_picker_hours)
val Activity.add_interval_alarm_picker_minutes: NumberPicker get() = findViewById(R.id.add_interval_alarm_picker_minutes)
val Activity.add_interval_alarm_time_tip: TextView get() = findViewById(R.id.add_interval_alarm_time_tip)
val Activity.add_interval_alarm_begin_date: TextView get() = findViewById(R.id.add_interval_alarm_begin_date)
val Activity.add_interval_alarm_name: TextView get() = findViewById(R.id.add_interval_alarm_name)
val Activity.add_interval_alarm_shake_switch: TextView get() = findViewById(R.id.add_interval_alarm_shake_switch)
val Activity.add_interval_alarm_add: View get() = findViewById(R.id.add_interval_alarm_add)
val Activity.add_interval_alarm_minute_seekBar: SeekBar get() = findViewById(R.id.add_interval_alarm_minute_seekBar)
val Activity.add_interval_alarm_hour_seekBar: SeekBar get() = findViewById(R.id.add_interval_alarm_hour_seekBar)
val Activity.add_interval_alarm_day_seekBar: SeekBar get() = findViewById(R.id.add_interval_alarm_day_seekBar)
val Activity.add_interval_alarm_month_seekBar: SeekBar get() = findViewById(R.id.add_interval_alarm_month_seekBar)
val Activity.add_interval_alarm_every: TextView get() = findViewById(R.id.add_interval_alarm_every)
val Activity.ll_add_interval_alarm: View get() = findViewById(R.id.ll_add_interval_alarm)
