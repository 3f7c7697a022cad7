/*
 * Shows a reminder for one schedule and lets the user either postpone it or mark it done. The
 * schedule arrives through the constructor, is stored as JSON in the fragment arguments, and is
 * read back in onAttach, so initView always works from that restored copy. initView fills the time
 * and title texts and wires two debounced buttons. The postpone button opens a delay dialog whose
 * choice goes through toDelay to SDBConfig.setupScheduleClock, while the done button writes the
 * completed flag on an IO coroutine and posts an update_schedule message. Registration with
 * EventBus happens in initView and is undone in dismiss.
 */
package com.tj.memo.lock.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBScheduleMsg
import com.tj.memo.lock.dao.AppDatabase
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.home.dialog.YNCommonDialogSDB
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.ZSActivityUtil
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SDBScheduleRemindDialog: YNCommonDialogSDB {

    /**
     * Replaced in onAttach by a fresh Gson copy read from the arguments, so changes made here do
     * not touch the object handed to the constructor.
     */
    private lateinit var schedule: SDBScheduleDaoBean

    lateinit var mSDBScheduleRemindDelayDilalog:SDBScheduleRemindDelayDilalog

    constructor(mcontext: Context,schedule: SDBScheduleDaoBean) : super() {
        this.mcontext = mcontext
        this.schedule = schedule
        // Kept in the arguments, so a dialog the system re-creates with the no-argument
        // constructor gets its schedule back in onAttach.
        arguments = Bundle().apply { putString("schedule", Gson().toJson(schedule)) }
    }

    constructor() : super()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        schedule = Gson().fromJson(requireArguments().getString("schedule"), SDBScheduleDaoBean::class.java)
    }

    private fun initView() {
        EventBus.getDefault().register(this)

        // All-day schedules show the date plus remindHourTime and remindMineTime joined by a
        // colon; other schedules show only the date.
        if(schedule.isAllDay) {
            view!!.findViewById<TextView>(R.id.tv_schedule_time)
                .setText("${SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime)} ${schedule.remindHourTime}:${schedule.remindMineTime}")
        } else {
            view!!.findViewById<TextView>(R.id.tv_schedule_time)
                .setText("${SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime)}")
        }

        view!!.findViewById<TextView>(R.id.tv_schedule_title)
            .setText(schedule.scheduleTitle)
        val dialog_schedule_remind_ten_late = view!!.findViewById<TextView>(R.id.dialog_schedule_remind_ten_late)
        dialog_schedule_remind_ten_late.let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {

                    // A new delay dialog is built on each click; its listener reschedules through
                    // toDelay and then closes this reminder too.
                    mSDBScheduleRemindDelayDilalog = SDBScheduleRemindDelayDilalog(mcontext)

                    mSDBScheduleRemindDelayDilalog.setScheduleDelayListener(object: SDBScheduleRemindDelayDilalog.ScheduleDelayListener{
                        override fun scheduleDelay(delayType: Int) {
                            toDelay(delayType)
                            dismiss()
                        }

                    })

                    mSDBScheduleRemindDelayDilalog.showDialog(ZSActivityUtil.getInstance().currentActivity()!!.supportFragmentManager)
                }
            })
        }

        val dialog_schedule_remind_i_know = view!!.findViewById<TextView>(R.id.dialog_schedule_remind_i_know)
        dialog_schedule_remind_i_know.let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // Database work runs off the main thread; the dismiss below does not wait for
                    // it, so the dialog can close before the update finishes.
                    CoroutineScope(Dispatchers.IO).launch {

                        // Mark the schedule as done, then notify listeners; a failed update skips the notification
                        try {
                            schedule.isComplate = true
                            AppDatabase.getInstance().ScheduleDao().updateSchedule(schedule)
                            EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
                        } catch (e: Exception) {

                        }
                    }

                    dismiss()
                }

            })

        }


    }

    /**
     * Maps the delay choice to the value passed to setupScheduleClock, so 1 gives 300, 3 gives
     * 1800 and 6 gives 18000; any other value schedules nothing.
     */
    internal fun toDelay(delayType: Int) {
        when (delayType) {
            1 -> {
                SDBConfig.setupScheduleClock(schedule, 300)
            }
            2 -> {
                SDBConfig.setupScheduleClock(schedule, 900)
            }
            3 -> {
                SDBConfig.setupScheduleClock(schedule, 1800)
            }
            4 -> {
                SDBConfig.setupScheduleClock(schedule, 3600)
            }
            5 -> {
                SDBConfig.setupScheduleClock(schedule, 10800)
            }
            6 -> {
                SDBConfig.setupScheduleClock(schedule, 18000)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_schedule_remind
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * EventBus refuses to register a class that has no subscriber method, so this empty handler is
     * what lets the register call in initView succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(yhmessage: SDBScheduleMsg) {

    }
}
