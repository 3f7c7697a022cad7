/*
 * A dialog for picking a reminder offset, either from day-based options tied to a clock time or
 * from hour-based options, which reports the choice to a listener. Once the view exists,
 * updateRemindType shows the day or the time group and seeds hour and min, with 09:00 as the
 * default. It relabels the day options with that time and checks the button for a stored type
 * code. Tapping the date row opens a child SelectorScheduleTimeDialogSDB, whose callback rewrites
 * hour, min and the day labels. On confirm, the checked button of the visible group becomes a type
 * code from 0 to 13 plus its label, sent with hour and min through remindTime.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.tj.memo.lock.R
import com.tj.memo.lock.utils.RxUtils
import kotlinx.android.synthetic.main.dialog_selector_remind_time_layout.*

class SelectorRemindTimeDialogSDB(mcontext: Context? = null) : YNCommonDialogSDB() {

    // Set through setSelectorRemindTimeListener; while it is null, confirm only dismisses the
    // dialog without reporting anything.
    private var mSelectorRemindTimeListener: SelectorRemindTimeListener? = null
    // Created on the first tap of the date row and reused on later taps.
    var selectorScheduleTimeDialog: SelectorScheduleTimeDialogSDB? = null

    // 定义小时、分钟
    var hour: String? = null
    // Together with hour, holds the time shown in tv_remind_date and passed back on confirm; both
    // stay null until updateRemindType or the time picker callback sets them.
    var min: String? = null


    interface SelectorRemindTimeListener {
        /**
         * mplayTime is the checked button's label, or "无" if the visible group has nothing
         * checked; type is 0 to 6 for the day group and 7 to 13 for the hour group.
         */
        fun remindTime(mplayTime: String, type: Int, mhour: String?, mmin: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.allattrdialog)
    }

    fun setSelectorRemindTimeListener(listener: SelectorRemindTimeListener) {
        this.mSelectorRemindTimeListener = listener
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Click handlers are wired here, after inflation, because the synthetic view references
        // need the layout to exist.
        initView()
    }

    override fun getLayoutId(): Int = R.layout.dialog_selector_remind_time_layout

    // Writes to layout views, so it must run after the view is created. Example: (true, null,
    // null, 2) shows the day group, sets 09:00, labels rb_day_three "提前1天 (09:00)" and checks it.
    fun updateRemindType(isDay_type: Boolean, mhour: String?, mmin: String?, type: Int) { // isDay_type是否是每日 false 小时提醒 true 天提醒

        if (!isDay_type) {
            ly_time.visibility = View.VISIBLE
            ly_day.visibility = View.GONE
        } else {
            ly_time.visibility = View.GONE
            ly_day.visibility = View.VISIBLE
        }


        // Only mhour is tested; when it is non-empty, mmin is taken as given.
        if (mhour.isNullOrEmpty()) {
            hour = "09"
            min = "00"

            tv_remind_date.text = "$hour:$min"
            aginSetDayTime("$hour:$min")
        } else {
            hour = mhour
            min = mmin

            tv_remind_date.text = "$hour:$min"
            aginSetDayTime("$hour:$min")
        }

        // Codes 0 to 6 map to the day buttons in order and 7 to 13 to the time buttons, matching
        // the confirm handler, so a stored code round-trips. Any other value leaves the checked
        // state unchanged.
        when (type) {
            0 -> {
                rb_day_one.isChecked = true
            }
            1 -> {
                rb_day_two.isChecked = true
            }
            2 -> {
                rb_day_three.isChecked = true
            }
            3 -> {
                rb_day_four.isChecked = true
            }
            4 -> {
                rb_day_five.isChecked = true
            }
            5 -> {
                rb_day_six.isChecked = true
            }
            6 -> {
                rb_day_sven.isChecked = true
            }

            7 -> {
                rb_time_one.isChecked = true
            }
            8 -> {
                rb_time_two.isChecked = true
            }
            9 -> {
                rb_time_three.isChecked = true
            }
            10 -> {
                rb_time_four.isChecked = true
            }
            11 -> {
                rb_time_five.isChecked = true
            }
            12 -> {
                rb_time_six.isChecked = true
            }
            13 -> {
                rb_time_sven.isChecked = true
            }
        }
    }

    // rb_day_one keeps its label; each of the other six day options gets the time appended in
    // parentheses, so the label sent on confirm carries that time.
    fun aginSetDayTime(mDateTime: String) {
        rb_day_two.text = "当天 ($mDateTime)"
        rb_day_three.text = "提前1天 ($mDateTime)"
        rb_day_four.text = "提前2天 ($mDateTime)"
        rb_day_five.text = "提前3天 ($mDateTime)"
        rb_day_six.text = "提前5天 ($mDateTime)"
        rb_day_sven.text = "提前一周 ($mDateTime)"
    }

    private fun initView() {
        tv_cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mSelectorRemindTimeListener != null) {
                    // These defaults are what gets reported when no button in the visible group is
                    // checked.
                    var time_str = "无"
                    var remind_type = 0
                    // The group is chosen by visibility, which updateRemindType sets, so the
                    // reported code range follows the mode it was opened in.
                    if (ly_day.visibility == View.VISIBLE) {
                        when (rg_day.checkedRadioButtonId) {
                            R.id.rb_day_one -> {
                                remind_type = 0
                                time_str = rb_day_one.text.toString()
                            }
                            R.id.rb_day_two -> {
                                remind_type = 1
                                time_str = rb_day_two.text.toString()
                            }
                            R.id.rb_day_three -> {
                                remind_type = 2
                                time_str = rb_day_three.text.toString()
                            }
                            R.id.rb_day_four -> {
                                remind_type = 3
                                time_str = rb_day_four.text.toString()
                            }
                            R.id.rb_day_five -> {
                                remind_type = 4
                                time_str = rb_day_five.text.toString()
                            }
                            R.id.rb_day_six -> {
                                remind_type = 5
                                time_str = rb_day_six.text.toString()
                            }
                            R.id.rb_day_sven -> {
                                remind_type = 6
                                time_str = rb_day_sven.text.toString()
                            }
                        }

                    } else {
                        when (rg_time.checkedRadioButtonId) {
                            R.id.rb_time_one -> {
                                remind_type = 7
                                time_str = rb_time_one.text.toString()
                            }
                            R.id.rb_time_two -> {
                                remind_type = 8
                                time_str = rb_time_two.text.toString()
                            }
                            R.id.rb_time_three -> {
                                remind_type = 9
                                time_str = rb_time_three.text.toString()
                            }
                            R.id.rb_time_four -> {
                                remind_type = 10
                                time_str = rb_time_four.text.toString()
                            }
                            R.id.rb_time_five -> {
                                remind_type = 11
                                time_str = rb_time_five.text.toString()
                            }
                            R.id.rb_time_six -> {
                                remind_type = 12
                                time_str = rb_time_six.text.toString()
                            }
                            R.id.rb_time_sven -> {
                                remind_type = 13
                                time_str = rb_time_sven.text.toString()
                            }
                        }
                    }

                    // hour and min are sent for both groups, including the hour-based one.
                    mSelectorRemindTimeListener!!.remindTime(time_str, remind_type, hour, min)
                }
                // Dismissal happens whether or not a listener is set.
                dismiss()
            }
        })

        RxUtils.doubleClick(ry_remind_date, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (selectorScheduleTimeDialog == null) {
                    selectorScheduleTimeDialog = SelectorScheduleTimeDialogSDB(mcontext, 1)
                }
                // The listener is set again on every tap. Its callback updates the label, the day
                // option texts and the hour and min fields, so the next confirm reports the newly
                // chosen time.
                selectorScheduleTimeDialog!!.setSelectorScheduleTimeListener(object : SelectorScheduleTimeDialogSDB.SelectorScheduleTimeListener {
                    override fun scheduleTime(isDay: Boolean, mhour: String, mmin: String) {
                        tv_remind_date.text = "$mhour:$mmin"
                        aginSetDayTime("$mhour:$mmin")
                        hour = mhour
                        min = mmin
                    }
                })
                selectorScheduleTimeDialog!!.showNow(childFragmentManager, "selectorScheduleTimeDialog")
                // showNow commits the fragment synchronously, so the child dialog's views exist
                // when updateTime seeds it with the current hour and min.
                selectorScheduleTimeDialog!!.updateTime(false, hour, min)
            }
        })
    }
}
