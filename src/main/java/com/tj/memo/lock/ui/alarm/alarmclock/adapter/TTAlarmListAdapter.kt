/*
 * Binds alarm rows to a list layout whose item can be swiped open to show a delete button. For
 * each row it prints the time of day, a repeat description and a countdown to the next ring, and
 * colours the row by whether the alarm is enabled. The countdown text comes from Config, and
 * toggle changes are passed to the ToggleAlarmInterface given to the constructor. A shared
 * ViewBinderHelper keeps each row's swipe state under the alarm id, and any SwipeOpenListener set
 * through setSwipeListener is told which alarm was swiped open.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.adapter

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.alarm.AlarmClockUtils
import com.tj.memo.lock.ui.alarm.Config
import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm
import com.tj.memo.lock.ui.alarm.alarmclock.interfaces.ToggleAlarmInterface

class TTAlarmListAdapter(val toggleAlarmInterface: ToggleAlarmInterface) :
    BaseQuickAdapter<Alarm, BaseViewHolder>(R.layout.adapter_alarm_item) {

    /**
     * Stays null until setSwipeListener is called, and swipe openings are not reported while it is
     * null.
     */
    private var swipeOpenListener: SwipeOpenListener? = null
    var binderHelper: ViewBinderHelper? = ViewBinderHelper()


    init {
        // Makes the helper keep only one row swiped open at a time, so opening one row closes the
        // row that was open before.
        binderHelper!!.setOpenOnlyOne(true)
    }

    interface SwipeOpenListener {
        fun onSwipeOpened(alarmId: Int?)
    }


    fun setSwipeListener(swipeOpenListener: SwipeOpenListener) {
        this.swipeOpenListener = swipeOpenListener
    }


    /**
     * Rows are recycled, so every branch below sets both visibility and colours again to undo
     * whatever the previous alarm left on the view.
     */
    override fun convert(holder: BaseViewHolder, item: Alarm) {
        // Keying the swipe state by alarm id lets a recycled view show the open or closed state of
        // the alarm it now displays.
        binderHelper!!.bind(holder.getView(R.id.sr_item), item.id.toString())

        holder.setText(R.id.tv_tag, item.label)
        // timeInMinutes is turned into seconds and then split, e.g. 545 gives 32700 s, which is 9
        // h and 5 min, printed as "09:05". The % 24 wraps a value of 1500 to "01:00".
        val totalMinutes = item.timeInMinutes * 60
        val hours = totalMinutes / 3600 % 24
        val minutes = totalMinutes / 60 % 60
        val formatTime = String.format("%02d:%02d", hours, minutes)
        holder.setText(R.id.tv_time, formatTime)
        //插入时间
        if (item.type == 1) {
            //正常闹钟
            val days = Config.getAlarmSelectedDaysString(item.days)
            holder.setText(R.id.tv_repeat, days)
        } else {
            //循环闹钟
            if (item.delayTimeMonth <= 0 && item.delayTimeDay <= 0 && item.delayTimeHour <= 0 && item.delayTimeMinutes <= 0) {
                holder.setText(R.id.tv_repeat, "一次闹钟")
            } else {
                val content = StringBuilder("间隔")
                content.append(if (item.delayTimeMonth > 0) "${item.delayTimeMonth}月" else "")
                content.append(if (item.delayTimeDay > 0) "${item.delayTimeDay}天" else "")
                content.append(if (item.delayTimeHour > 0) "${item.delayTimeHour}时" else "")
                content.append(if (item.delayTimeMinutes > 0) "${item.delayTimeMinutes}分" else "")
                holder.setText(R.id.tv_repeat, content.toString())
            }
        }
        //插入已打开剩余时间
        if (item.isEnabled) {
            //打开
            holder.setTextColor(R.id.tv_time, Color.parseColor("#FF595F"))
            holder.setTextColor(R.id.tv_tag, Color.parseColor("#999999"))
            holder.setTextColor(R.id.tv_repeat, Color.parseColor("#999999"))
            holder.setTextColor(R.id.tv_time_left, Color.parseColor("#999999"))
            holder.setTextColor(R.id.btn_delete, Color.parseColor("#999999"))
            holder.setBackgroundResource(R.id.btn_delete, R.drawable.bg_btn_delete)
            if (item.type == 1) {
                //正常闹钟
                if (item.days == -1) {
                    //一次性闹钟
                    if (item.timeInMinutes <= Config.getCurrentDayMinutes()) {
                        //设置的时间小于当前时间
                        holder.setVisible(R.id.tv_time_left, true)
                        holder.setText(R.id.tv_time_left, "已经响铃")
                    } else {
                        //设置的时间大于当前时间
                        holder.setVisible(R.id.tv_time_left, true)
                        holder.setText(
                            R.id.tv_time_left,
                            Config.scheduleNextNormalAlarm(item, false) + "后响铃"
                        )
                    }
                } else {
                    //非一次性闹钟
                    holder.setVisible(R.id.tv_time_left, true)
                    holder.setText(
                        R.id.tv_time_left,
                        Config.scheduleNextNormalAlarm(item, false) + "后响铃"
                    )
                }
            } else {
                //循环闹钟
                if (item.delayTimeMonth <= 0 && item.delayTimeDay <= 0 && item.delayTimeHour <= 0 && item.delayTimeMinutes <= 0) {
                    //一次性闹钟
                    holder.setVisible(R.id.tv_time_left, false)
                } else {
                    //循环闹钟
                    holder.setVisible(R.id.tv_time_left, true)
                    holder.setText(
                        R.id.tv_time_left,
                        Config.scheduleNextIntervalAlarm(item, false) + "后响铃"
                    )
                }
            }
        } else {
            //关闭
            holder.setTextColor(R.id.tv_time, Color.parseColor("#60FF595F"))
            holder.setTextColor(R.id.tv_tag, Color.parseColor("#60999999"))
            holder.setTextColor(R.id.tv_repeat, Color.parseColor("#60999999"))
            holder.setVisible(R.id.tv_time_left, false)
            holder.setTextColor(R.id.btn_delete, Color.parseColor("#60999999"))
            holder.setBackgroundResource(R.id.btn_delete, R.drawable.bg_btn_delete_disabled)
        }
        val mCheckbox = holder.getView<CheckBox>(R.id.item_toggle)
        mCheckbox.isChecked = item.isEnabled
        // A click listener is used instead of a checked-change listener, so setting isChecked
        // above while binding does not count as a user toggle.
        mCheckbox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                notifyDataSetChanged()
                item.isEnabled = mCheckbox.isChecked
                // The days field picks the branch. A value above 0 or equal to -2 is passed
                // straight on. For -1, an alarm whose time has already passed today is marked -2
                // and saved before it is passed on. For any other value, turning the alarm on is
                // reverted and not reported, and only turning it off is passed on.
                if (item.days > 0) {
                    //循环闹钟
                    toggleAlarmInterface.alarmToggled(item)
                } else if (item.days == -1) {
                    //一次性闹钟
                    if (item.timeInMinutes <= Config.getCurrentDayMinutes()) {
                        item.days = -2
                    }
                    AlarmClockUtils.updateAlarm(item)
                    toggleAlarmInterface.alarmToggled(item)
                } else if (item.days == -2) {
                    //一次性闹钟  所在时间已过
                    toggleAlarmInterface.alarmToggled(item)
                } else {
                    if (mCheckbox.isChecked) {
                        mCheckbox.isChecked = false
                        item.isEnabled = false
                    } else {
                        toggleAlarmInterface.alarmToggled(item)
                    }
                }
            }
        })
        // The listener is replaced on every bind, so onOpened reports the id of the alarm now
        // shown in the row.
        holder.getView<SwipeRevealLayout>(R.id.sr_item)
            .setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout?) {
                    if (swipeOpenListener != null) {
                        swipeOpenListener?.onSwipeOpened(item.id)
                    }
                }

                override fun onClosed(view: SwipeRevealLayout?) {

                }

                override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {

                }
            })
    }
}
