/*
 * Activity getters for the reminder screen's views. Each one runs findViewById anew on every read,
 * so they work only once that layout is the content view.
 */
package kotlinx.android.synthetic.main.x_activity_alarm_reminder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tj.memo.lock.R

// Views of layout x_activity_alarm_reminder, as the Kotlin Android Extensions named them.
val Activity.iv_alarm_bg: ImageView get() = findViewById(R.id.iv_alarm_bg)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
/**
 * ll_timer and the two ll_scroll views are typed plain View; container-specific calls need a cast.
 */
val Activity.ll_timer: View get() = findViewById(R.id.ll_timer)
val Activity.ll_scroll_one: View get() = findViewById(R.id.ll_scroll_one)
val Activity.ll_scroll_two: View get() = findViewById(R.id.ll_scroll_two)
val Activity.tv_delay_time: TextView get() = findViewById(R.id.tv_delay_time)
