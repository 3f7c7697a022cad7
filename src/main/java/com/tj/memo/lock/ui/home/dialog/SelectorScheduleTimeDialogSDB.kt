/*
 * A dialog for choosing a schedule time with an hour wheel, a minute wheel and an all-day switch.
 * It reports the result as a flag and two zero-padded strings. initView sets the wheels to the
 * current clock time, shows or hides the top row from isSchedule, and wires the switch and the
 * buttons. The switch's selected state is the only state the confirm handler and setAllDay share.
 * updateTime restores saved values and calls requireView, so it needs the view to exist.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.tj.memo.lock.R
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import java.text.SimpleDateFormat
import java.util.Date

class SelectorScheduleTimeDialogSDB(mcontext: Context? = null, var isSchedule: Int = 0) :
    YNCommonDialogSDB() {
    private var mSelectorScheduleTimeListener: SelectorScheduleTimeListener? = null

    fun setSelectorScheduleTimeListener(listener: SelectorScheduleTimeListener) {
        mSelectorScheduleTimeListener = listener
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.selector_schedule_time_dialog
    }


    private fun initView() {
        // Only the value 1 hides ly_top; every other value shows it.
        if (isSchedule == 1) {
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE
        }



        // The range starts at 0, so each item index equals the hour itself, and "HH" text such as
        // "09" parses to index 9. Cyclic wheels wrap from 23 back to 0, and the minute wheel wraps
        // from 59 to 0 the same way.
        requireView().findViewById<WheelView>(R.id.hour).adapter = NumericWheelAdapter(0, 23)
        requireView().findViewById<WheelView>(R.id.hour).currentItem =
            SimpleDateFormat("HH").format(Date()).toInt()
        requireView().findViewById<WheelView>(R.id.hour).setGravity(Gravity.CENTER)
        requireView().findViewById<WheelView>(R.id.hour).setCyclic(true)

        requireView().findViewById<WheelView>(R.id.min).adapter = NumericWheelAdapter(0, 59)
        requireView().findViewById<WheelView>(R.id.min).currentItem =
            SimpleDateFormat("mm").format(Date()).toInt()
        requireView().findViewById<WheelView>(R.id.min).setGravity(Gravity.CENTER)
        requireView().findViewById<WheelView>(R.id.min).setCyclic(true)

        // Each click passes the current flag to setAllDay, which redraws and then stores the
        // opposite value, so repeated clicks alternate between the two layouts.
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day).isSelected = false
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day).setOnClickListener {
            setAllDay(requireView().findViewById<ImageView>(R.id.iv_switch_all_day).isSelected)
        }

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {


            if (mSelectorScheduleTimeListener != null)
                // The flag sent is the inverse of the selected state, so it is true after
                // setAllDay(true) has shown the all-day text. Single digits are padded: hour 7 and
                // minute 5 are sent as "07" and "05", while 14 stays "14".
                mSelectorScheduleTimeListener!!.scheduleTime(
                    requireView().findViewById<ImageView>(R.id.iv_switch_all_day).isSelected.not(),
                    if (requireView().findViewById<WheelView>(R.id.hour).currentItem < 10) {
                        "0${requireView().findViewById<WheelView>(R.id.hour).currentItem}"
                    } else {
                        "${requireView().findViewById<WheelView>(R.id.hour).currentItem}"
                    },
                    if (requireView().findViewById<WheelView>(R.id.min).currentItem < 10) {
                        "0${requireView().findViewById<WheelView>(R.id.min).currentItem}"
                    } else {
                        "${requireView().findViewById<WheelView>(R.id.min).currentItem}"
                    },
                )
            dismiss()
        }

    }

    /**
     * The argument chooses what to show, and the stored selected flag ends up as its opposite.
     * setAllDay(true) shows the on image and the all-day text, hides the wheels and leaves the
     * flag false. setAllDay(false) shows the wheels and leaves the flag true.
     */
    private fun setAllDay(isSelected: Boolean) {
        if (isSelected) {
            requireView().findViewById<ImageView>(R.id.iv_switch_all_day).setImageResource(R.mipmap.switch_on)
            requireView().findViewById<TextView>(R.id.tv_all_schedule).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_wheelview).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_switch_all_day).setImageResource(R.mipmap.switch_off)
            requireView().findViewById<TextView>(R.id.tv_all_schedule).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_wheelview).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day).isSelected = !isSelected
    }


    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface SelectorScheduleTimeListener {
        fun scheduleTime(isSchedule: Boolean, hour: String, min: String)
    }

    /**
     * isSchedule must not be null because of the !! assertion. A null hour or minute keeps that
     * wheel at its current value. Non-null strings must parse as integers, and "07" becomes index
     * 7.
     */
    fun updateTime(isSchedule: Boolean?, hour: String?, min: String?) {
        setAllDay(isSchedule!!)
        if (hour != null)
            requireView().findViewById<WheelView>(R.id.hour).currentItem = hour.toInt()
        if (min != null)
            requireView().findViewById<WheelView>(R.id.min).currentItem = min.toInt()
    }


}
