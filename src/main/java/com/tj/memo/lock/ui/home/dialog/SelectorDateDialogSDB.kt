/*
 * Runs a dialog that lets the user pick a start day and an end day on a range calendar, plus times
 * of day, a reminder and a repeat rule, and collects them into one SDBScheduleTimeBean.
 * viewCreated calls initView, which creates the bean, seeds it from the constructor arguments
 * through initDate, and then wires the calendar and click listeners. The chosen days
 * (isStartCalendar, isEndCalendar) and the hour and minute strings are shared state. setStartTime
 * and setEndTime merge them into epoch millis in the bean, and setTimelabel renders the summary.
 * The selected state of the start and end tabs decides which end a calendar pick or a chosen time
 * goes to. Confirm checks that the start is before the end and then hands the bean to the
 * listener.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBScheduleTimeBean
import com.tj.memo.lock.calendarview.Calendar
import com.tj.memo.lock.calendarview.CalendarView
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.RxUtils

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.sdb_layout_dialog_calendar.*

/**
 * 日日历选择
 */

class SelectorDateDialogSDB(
    mcontext: Context? = null,
    var type: Int = 1,
    var isStart: Boolean = false,
    var startDayTime: Long = 0,
    var endDayTime: Long = 0,
    var isAllDay: Boolean = true,
    var remindType: Int = 0,
    var remindHourTime: String? = "09",
    var remindMineTime: String? = "00",
    var repeatType: Int = 0,
    var repeatContent: String? = "无"
) : YNCommonDialogSDB() {
    private var mListener: DismissListener? = null
    private var mSelectorTimeListener: SelectorTimeListener? = null
    // Each child picker is created on first use and then reused; its listener is replaced every
    // time it is opened.
    private var selectorScheduleTimeDialog: SelectorScheduleTimeDialogSDB? = null
    private var timeBean: SDBScheduleTimeBean? = null
    private var selectorRemindTimeDialog: SelectorRemindTimeDialogSDB? = null
    private var selectorRepeatTimeDialog: SelectorRepeatTimeDialogSDB? = null
    // Day chosen for the start; it stays null until initView reads it back from the calendar view
    // after selecting a day.
    private var isStartCalendar: Calendar? = null
    // Day chosen for the end; it can be the very same object as isStartCalendar when no separate
    // end day was picked.
    private var isEndCalendar: Calendar? = null
    // Two-digit strings that setStartTime and setEndTime parse with toInt; the defaults 00:00 and
    // 23:59 span a whole day.
    private var startHour: String = "00"
    private var startMinute: String = "00"
    private var endHour: String = "23"
    private var endMinute: String = "59"

    // Copies the constructor arguments into the bean and the labels; it does not set the bean's
    // start or end millis, which setStartTime and setEndTime do later.
    private fun initDate() {
        // This needs timeBean to be non-null. initView creates the bean before calling
        // this, so the order of those steps matters.
        timeBean!!.isAllDay = isAllDay
        // Zero means no time was supplied. For example, a startDayTime at 14:05 local time gives
        // startHour "14" and startMinute "05", formatted in the default time zone.
        if (startDayTime != 0L) {
            startHour = SimpleDateFormat("HH").format(startDayTime)
            startMinute = SimpleDateFormat("mm").format(startDayTime)
        }
        if (endDayTime != 0L) {
            endHour = SimpleDateFormat("HH").format(endDayTime)
            endMinute = SimpleDateFormat("mm").format(endDayTime)
        }
        //选择时间内容
        if (isAllDay) {
            tv_selector_schedule_data.text = "全天"
            //提醒时间小时
            timeBean!!.remindHourTime = remindHourTime
            //提醒时间分钟更新
            timeBean!!.remindMineTime = remindMineTime
        } else {
            // isStart chooses which end's time the label shows when the dialog opens.
            if (isStart) {
                tv_selector_schedule_data.text = "$startHour:$startMinute"
            } else {
                tv_selector_schedule_data.text = "$endHour:$endMinute"
            }
        }
        //提醒选择
        if (remindType != 0) {
            //修改提醒类型
            timeBean!!.remindType = remindType
            // updateRemind reads remindType from the bean, so the assignment just above must come
            // first.
            updateRemind()
        }
        // 重复选择
        if (repeatType != 0) {
            // With repeatType 0 the bean's repeat fields and the label stay as they were.
            timeBean!!.repeatType = repeatType
            timeBean!!.repeatContent = repeatContent
            tv_repeat_date.text = timeBean!!.repeatContent
        }

    }

    // The steps run in a fixed order: hide rows for type 2, create the bean, seed it, then set the
    // calendar and the listeners, because those read the bean through !!.
    private fun initView() {
        // Type 2 hides the reminder and repeat rows and their dividers.
        if (type == 2) {
            updateType()
        }
        // timeBean is private and assigned only here, so it is null on the first call.
        if (timeBean == null) {
            timeBean = SDBScheduleTimeBean()
            timeBean?.remindHourTime = "09"
            timeBean?.remindMineTime = "00"
        }
        // 初始化数据
        initDate()
        // 设置当前时间
        tv_current_date.text = SimpleDateFormat("yyyy.MM").format(Date())
        //月份改变监听
        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            // The month is not zero-padded, so month 3 shows as ".3", while the first label from
            // yyyy.MM shows ".03".
            override fun onMonthChange(year: Int, month: Int) {
                tv_current_date.text = "$year.$month"
            }
        })
        // The selection is cleared and range mode is set before any day is marked, so the first
        // pick is read as the start of a range.
        calendarView.clearSelectRange()
        calendarView.setSelectRangeMode()
        // With no start time given, the start defaults to today at startHour:startMinute, which is
        // 00:00 unless changed, and the end day to that day until another is picked.
        if (startDayTime == 0L) {
            calendarView.setStartRange(true)
            tv_start_time.isSelected = true
            // selectedCalendar is read right after this call, so isStartCalendar is the day just
            // marked.
            calendarView.setSelectStartCalendar(
                calendarView.curYear,
                calendarView.curMonth,
                calendarView.curDay
            )
            isStartCalendar = calendarView.selectedCalendar
            isEndCalendar = isStartCalendar
            setTimelabel(1)
            setStartTime()
        } else {
            calendarView.setStartRange(true)
            tv_start_time.isSelected = true
            // Month comes from "MM" as 1 to 12, the same scale as curMonth; setStartTime subtracts
            // 1 for java.util.Calendar.
            calendarView.setSelectStartCalendar(
                SimpleDateFormat("yyyy").format(startDayTime).toInt(),
                SimpleDateFormat("MM").format(startDayTime).toInt(),
                SimpleDateFormat("dd").format(startDayTime).toInt()
            )
            isStartCalendar = calendarView.selectedCalendar
            setTimelabel(1)
            setStartTime()
            if (endDayTime != 0L) {
                // The end day is built by hand and is marked on the calendar only when the end tab
                // is opened below.
                isEndCalendar = Calendar()
                isEndCalendar!!.year =
                    SimpleDateFormat("yyyy").format(endDayTime).toInt()
                isEndCalendar!!.month =
                    SimpleDateFormat("MM").format(endDayTime).toInt()
                isEndCalendar!!.day =
                    SimpleDateFormat("dd").format(endDayTime).toInt()
                setEndTime()
            } else {
                isEndCalendar = isStartCalendar
                setEndTime()
            }
            // When isStart is false, the dialog opens on the end tab: the calendar switches to end
            // mode, marks the end day, and the summary shows the full range.
            if (!isStart) {
                tv_end_time.isSelected = true
                tv_start_time.isSelected = false
                calendarView.setStartRange(false)
                calendarView.setSelectEndCalendar(isEndCalendar)
                setTimelabel(2)
                setEndTimeView()
            }
        }

        //日期选择监听
        calendarView.setOnCalendarRangeSelectListener(object :
            CalendarView.OnCalendarRangeSelectListener {
            override fun onCalendarSelectOutOfRange(calendar: Calendar?) {

            }

            override fun onSelectOutOfRange(
                calendar: Calendar?,
                isOutOfMaxRange: Boolean
            ) {

            }

            // isEnd false means the view reports the first pick of a range. With the start tab
            // selected, that day becomes the new start.
            override fun onCalendarRangeSelect(calendar: Calendar, isEnd: Boolean) {
                if (!isEnd) {
                    if (tv_start_time.isSelected) {
                        isStartCalendar = calendar
                        setTimelabel(1)
                        setStartTime()
                    } else {
                        // On the end tab, the flag flips on every such pick. Only when it ends up
                        // true is the day taken as the end; the range is then cleared and redrawn
                        // from isStartCalendar to the new end.
                        isStart = !isStart
                        if (isStart) {
                            if (tv_end_time.isSelected) {
                                isEndCalendar = calendar
                                setTimelabel(2)
                                setEndTime()
                                calendarView.clearSelectRange()
                                calendarView.setStartRange(false)
                                calendarView.setSelectStartCalendar(isStartCalendar)
                                calendarView.setSelectEndCalendar(isEndCalendar)
                            }

                        }


                    }

                } else {
                    // isEnd true is the second pick of a range and becomes the end.
                    // setStartRange(true) puts the view back in start mode for the next pick.
                    isStart = false
                    isEndCalendar = calendar
                    setTimelabel(2)
                    setEndTime()
                    calendarView.setStartRange(true)
                }


            }
        })
        //取消
        tv_cancle.setOnClickListener { dismiss() }
        //上一个
        iv_last.setOnClickListener { calendarView.scrollToPre(true) }
        //下一个
        tv_next.setOnClickListener { calendarView.scrollToNext(true) }
        //开始时间
        tv_start_time.setOnClickListener {
            setStartView()
        }
        //结束时间
        tv_end_time.setOnClickListener {
            // The tabs flip before the check, so the end tab stays selected even when the toast
            // returns early.
            tv_start_time.isSelected = false
            tv_end_time.isSelected = true
            // Only a stored start of exactly 0 or a missing start day blocks the switch; the
            // message asks the user to pick a start first.
            if (timeBean!!.startDayTime == 0L || isStartCalendar == null) {
                Toast.makeText(mcontext, "请先选择开始时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                // isStart is set true here; the next end-tab pick in onCalendarRangeSelect flips
                // it.
                isStart = true
                calendarView.setStartRange(false)
                calendarView.setSelectStartCalendar(isStartCalendar)
                calendarView.setSelectEndCalendar(isEndCalendar)
                setEndTimeView()
                if (timeBean!!.isAllDay) {
                    tv_selector_schedule_data.text = "全天"
                } else {
                    tv_selector_schedule_data.text = "$endHour:$endMinute"
                }

            }
        }
        //选择时间
        RxUtils.doubleClick(ly_selector_schedule_data, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The second argument, 0, is passed as it stands.
                if (selectorScheduleTimeDialog == null) {
                    selectorScheduleTimeDialog = SelectorScheduleTimeDialogSDB(mcontext, 0)
                }
                selectorScheduleTimeDialog!!.setSelectorScheduleTimeListener(object :
                    SelectorScheduleTimeDialogSDB.SelectorScheduleTimeListener {
                    override fun scheduleTime(isALLDay: Boolean, hour: String, min: String) {
                        // Any new choice here clears the reminder label to 无.
                        timeBean!!.isAllDay = isALLDay
                        // Switching to all-day resets both ends to 00:00–23:59 in the bean and
                        // clears the reminder type. Only the label of the tab currently selected
                        // is redrawn.
                        if (isALLDay) {
                            tv_selector_schedule_data.text = "全天"
                            timeBean!!.remindType = 0
                            startHour = "00"
                            startMinute = "00"
                            endHour = "23"
                            endMinute = "59"
                            if (tv_start_time.isSelected) {
                                //设置开始时间
                                setStartTime()
                                setEndTime()
                                setTimelabel(1)
                            } else {
                                if (tv_end_time.isSelected) {
                                    //设置结束时间
                                    setStartTime()
                                    setEndTime()
                                    setTimelabel(2)
                                }
                            }
                        } else {
                            // A specific time sets remindType 7, which updateRemind also shows as
                            // 无.
                            timeBean!!.remindType = 7
                            tv_selector_schedule_data.text = "$hour:$min"
                            if (tv_start_time.isSelected) {
                                //设置开始时间
                                startHour = hour
                                startMinute = min
                                setStartTime()
                                setTimelabel(1)
                            } else {
                                if (tv_end_time.isSelected) {
                                    //设置结束时间
                                    endHour = hour
                                    endMinute = min
                                    setEndTime()
                                    setTimelabel(2)
                                }

                            }
                        }
                        tv_selector_remind_date.text = "无"
                    }
                })
                // showNow commits the fragment transaction at once, so the picker is shown before
                // updateTime passes it the current values.
                selectorScheduleTimeDialog!!.showNow(
                    childFragmentManager,
                    "selectorScheduleTimeDialog"
                )
                // The picker gets whichever end's time matches the selected tab.
                selectorScheduleTimeDialog!!.updateTime(
                    isSchedule = timeBean!!.isAllDay,
                    hour = if (tv_start_time.isSelected) startHour else endHour,
                    min = if (tv_start_time.isSelected) startMinute else endMinute
                )
            }

        })
        //提醒
        RxUtils.doubleClick(
            ly_selector_remind_date,
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (selectorRemindTimeDialog == null) {
                        selectorRemindTimeDialog = SelectorRemindTimeDialogSDB(mcontext)
                    }
                    selectorRemindTimeDialog!!.setSelectorRemindTimeListener(object :
                        SelectorRemindTimeDialogSDB.SelectorRemindTimeListener {
                        override fun remindTime(
                            remindContent: String,
                            remindType: Int,
                            remindHour: String?,
                            remindMate: String?
                        ) {
                            // Types below 7 also carry a reminder hour and minute; other types
                            // keep the time already in the bean.
                            timeBean!!.remindType = remindType
                            if (remindType < 7) {
                                //修改提醒时间小时
                                timeBean!!.remindHourTime = remindHour
                                //修改提醒时间分钟
                                timeBean!!.remindMineTime = remindMate
                            }
                            tv_selector_remind_date.text = remindContent
                        }

                    })
                    selectorRemindTimeDialog!!.showNow(
                        childFragmentManager,
                        "selectorRemindTimeDialog"
                    )
                    // The picker opens with the bean's current all-day flag, reminder time and
                    // type.
                    selectorRemindTimeDialog!!.updateRemindType(
                        timeBean!!.isAllDay,
                        timeBean!!.remindHourTime, timeBean!!.remindMineTime,
                        timeBean!!.remindType!!
                    )
                }

            })
        //重复
        RxUtils.doubleClick(
            ly_repeat_date,
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (selectorRepeatTimeDialog == null) {
                        selectorRepeatTimeDialog = SelectorRepeatTimeDialogSDB(mcontext)
                    }
                    // The repeat picker receives the current start millis each time it opens.
                    selectorRepeatTimeDialog!!.startTime = timeBean!!.startDayTime!!
                    selectorRepeatTimeDialog!!.setSelectorRepeatTimeListener(object :
                        SelectorRepeatTimeDialogSDB.SelectorRepeatTimeListener {
                        override fun repeatTime(repeatContent: String, repeatType: Int) {
                            timeBean!!.repeatType = repeatType
                            timeBean!!.repeatContent = repeatContent
                            tv_repeat_date.text = repeatContent
                        }

                    })
                    selectorRepeatTimeDialog!!.showDialog(childFragmentManager)
                }

            })
        //确定
        tv_confirm.setOnClickListener {

            // With no listener set, confirm does nothing, and it does not close the dialog either.
            if (mSelectorTimeListener != null) {
                if (timeBean == null) {
                    Toast.makeText(mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Only a stored value of exactly 0 is rejected by these two checks.
                if (timeBean!!.startDayTime != null && timeBean!!.startDayTime == 0L) {
                    Toast.makeText(mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (timeBean!!.endDayTime != null && timeBean!!.endDayTime == 0L) {
                    Toast.makeText(mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // 判断2个时间
                if (SimpleDateFormat(
                        "yyyyMMddHHmm"
                    ).format(timeBean!!.startDayTime)
                        .toLong() > SimpleDateFormat(
                        "yyyyMMddHHmm"
                    ).format(timeBean!!.endDayTime)
                        .toLong()
                ) {
                    Toast.makeText(mcontext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (SimpleDateFormat(
                        "yyyyMMddHHmm"
                    ).format(timeBean!!.startDayTime)
                        .toLong() == SimpleDateFormat(
                        "yyyyMMddHHmm"
                    ).format(timeBean!!.endDayTime)
                        .toLong()
                ) {
                    Toast.makeText(mcontext, "结束时间不能等于开始时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The listener receives the bean this dialog holds, not a copy.
                mSelectorTimeListener?.confirmTime(timeBean!!)
                dismiss()
            }
        }
    }

    /*
   * 结束时间
   * */
    private fun setEndTime() {
        // With no end day the bean's end millis stay as they were.
        if (isEndCalendar == null) {
            return
        }
        // getInstance starts from the current moment and only the year, month, day, hour and
        // minute are overwritten, so the seconds and milliseconds of now stay in the result. The
        // month is lowered by 1 because java.util.Calendar counts months from 0, while the picked
        // day uses 1 to 12. For example, month 3, day 5 with the defaults gives 23:59 on that day
        // in the default time zone.
        val calendar = java.util.Calendar.getInstance()
            .apply {
                set(
                    java.util.Calendar.YEAR,
                    isEndCalendar?.year!!
                )
                set(
                    java.util.Calendar.MONTH,
                    isEndCalendar?.month!! - 1
                )
                set(
                    java.util.Calendar.DATE,
                    isEndCalendar?.day!!
                )
                set(
                    java.util.Calendar.HOUR_OF_DAY,
                    endHour.toInt()
                )
                set(
                    java.util.Calendar.MINUTE,
                    endMinute.toInt()
                )
            }
        timeBean!!.endDayTime = calendar.timeInMillis

    }

    // Only restyles the tabs; the selection flags and the calendar are changed by the callers.
    private fun setEndTimeView() {
        tv_end_time.setTextColor(mcontext.resources.getColor(R.color.main_color))
        tv_end_time.setBackgroundResource(R.drawable.bg_date_tab_selected)
        tv_end_time.setTypeface(null, Typeface.BOLD)

        tv_start_time.setTextColor(mcontext.resources.getColor(R.color.text_gray))
        tv_start_time.setBackgroundColor(mcontext.resources.getColor(R.color.bg_gray))
        tv_start_time.setTypeface(null, Typeface.NORMAL)
    }

    /*
    * 开始时间
    * */
    private fun setStartTime() {
        // Same merge as setEndTime, using the start day and startHour and startMinute.
        if (isStartCalendar == null) {
            return
        }
        val calendar = java.util.Calendar.getInstance()
            .apply {
                set(
                    java.util.Calendar.YEAR,
                    isStartCalendar?.year!!
                )
                set(
                    java.util.Calendar.MONTH,
                    isStartCalendar?.month!! - 1
                )
                set(
                    java.util.Calendar.DATE,
                    isStartCalendar?.day!!
                )
                set(
                    java.util.Calendar.HOUR_OF_DAY,
                    startHour.toInt()
                )
                set(
                    java.util.Calendar.MINUTE,
                    startMinute.toInt()
                )
            }
        timeBean!!.startDayTime =
            calendar.timeInMillis

    }

    // Selects the start tab, restyles both tabs, and re-marks only the start day on the calendar,
    // so the end mark disappears from the view while isEndCalendar is kept.
    private fun setStartView() {
        tv_start_time.isSelected = true
        tv_end_time.isSelected = false
        calendarView.setStartRange(true)
        tv_start_time.setTextColor(mcontext.resources.getColor(R.color.main_color))
        tv_start_time.setBackgroundResource(R.drawable.bg_date_tab_selected)
        tv_start_time.setTypeface(null, Typeface.BOLD)

        tv_end_time.setTextColor(mcontext.resources.getColor(R.color.text_gray))
        tv_end_time.setBackgroundColor(mcontext.resources.getColor(R.color.bg_gray))
        tv_end_time.setTypeface(null, Typeface.NORMAL)
        calendarView.clearSelectRange()
        calendarView.setSelectStartCalendar(
            isStartCalendar?.year!!,
            isStartCalendar?.month!!,
            isStartCalendar?.day!!
        )
        if (timeBean!!.isAllDay) {
            tv_selector_schedule_data.text = "全天"
        } else {
            tv_selector_schedule_data.text = "$startHour:$startMinute"
        }
        setTimelabel(1)
    }

    /*
     *  时间label
     * */
    private fun setTimelabel(type: Int) {
        val time = if (timeBean!!.isAllDay) {//全天
            ""
        } else {
            "$startHour:$startMinute"
        }
        val time2 = if (timeBean!!.isAllDay) {//全天
            ""
        } else {
            "$endHour:$endMinute"
        }
        // When DateUtils.getOverDate gives 0 for a day, that day is shown as 今天; otherwise it is
        // shown as MM-dd.
        val startTime = if (DateUtils.getOverDate(isStartCalendar?.timeInMillis!!) == 0) {
            "今天 $time"
        } else {
            "${SimpleDateFormat("MM-dd").format(isStartCalendar?.timeInMillis!!)} $time"
        }
        if (type == 1) {
            tvTimeShow.text = "$startTime"
        } else {
            if (DateUtils.getOverDate(isEndCalendar?.timeInMillis!!) == 0) {
                tvTimeShow.text = "$startTime ～ 今天 $time2"
            } else {
                tvTimeShow.text =
                    "$startTime ～ ${SimpleDateFormat("MM-dd").format(isEndCalendar?.timeInMillis!!)} $time2"
            }
        }
    }

    /**
     * 提醒时间
     */
    private fun updateRemind() {
        if (timeBean == null) {
            return
        }
        when (timeBean!!.remindType) {
            0, 7 -> {//无
                tv_selector_remind_date.text = "无"
            }
            1 -> {// 当天
                tv_selector_remind_date.text = "当天" + "(${timeBean?.remindHourTime}:${timeBean?.remindMineTime})"
            }
            2 -> {// 提前1天
                tv_selector_remind_date.text = "提前1天" + "(${timeBean?.remindHourTime}:${timeBean?.remindMineTime})"
            }
            3 -> {//提前2天
                tv_selector_remind_date.text = "提前2天" + "(${timeBean?.remindHourTime}:${timeBean?.remindMineTime})"
            }
            4 -> {//提前3天
                tv_selector_remind_date.text = "提前3天" + "(${timeBean?.remindHourTime}:${timeBean?.remindMineTime})"
            }
            5 -> {//提前5天
                tv_selector_remind_date.text = "提前5天" + "(${timeBean?.remindHourTime}:${timeBean?.remindMineTime})"
            }
            6-> {//提前一周
                tv_selector_remind_date.text = "提前一周" + "(${timeBean?.remindHourTime}:${timeBean?.remindMineTime})"
            }
            8 -> {//准时
                tv_selector_remind_date.text = "准时"
            }

            9 -> {//提前5分钟
                tv_selector_remind_date.text = "提前5分钟"
            }
            10 -> {//提前30分钟
                tv_selector_remind_date.text = "提前30分钟"
            }
            11 -> {//提前1小时
                tv_selector_remind_date.text = "提前1小时"
            }
            12 -> {//提前一天
                tv_selector_remind_date.text = "提前1天"
            }
            13 -> {//提前两天
                tv_selector_remind_date.text = "提前2天"
            }
        }
    }


    //事件类型
    private fun updateType() {
        // The reminder row is checked for null before the four rows are hidden.
        if (ly_selector_remind_date != null) {
            ly_selector_remind_date.visibility = View.GONE
            ly_repeat_date.visibility = View.GONE
            view_repeat_date.visibility = View.GONE
            view_selector_remind_date.visibility = View.GONE
        }
    }

    // Cancel and confirm both close the dialog through this method, so the dismiss listener is
    // notified before the dialog is closed.
    override fun dismiss() {
        mListener?.onDismiss()
        super.dismiss()
    }

    fun setDismissListener(listener: DismissListener) {
        this.mListener = listener
    }

    interface DismissListener {
        fun onDismiss()
    }

    fun setSelectorTimeListener(listener: SelectorTimeListener) {
        this.mSelectorTimeListener = listener
    }

    interface SelectorTimeListener {
        fun confirmTime(timeBean: SDBScheduleTimeBean)
    }


    override fun getLayoutId(): Int {
        return R.layout.sdb_layout_dialog_calendar
    }

    // initView runs here because it needs the inflated layout views.
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the dialog style with no title bar, using the CenterDialogStyle theme.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }


}
