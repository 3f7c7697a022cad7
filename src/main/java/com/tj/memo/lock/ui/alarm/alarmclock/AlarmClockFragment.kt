/*
 * Shows the stored alarms in a list, redraws it once a minute, and lets the user add, edit, toggle
 * or delete alarms. onResume reloads the list through setupAlarms, which sorts the alarms, may
 * switch off alarms whose time has passed, and hands the list to the adapter. It then starts a
 * one-second handler loop that onPause and onDestroyView stop. The shared alarm field carries the
 * alarm being added, edited or deleted from the click handlers to edit(), which reschedules or
 * cancels it through checkAlarmState.
 */
package com.tj.memo.lock.ui.alarm.alarmclock

import android.annotation.SuppressLint
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.alarm.AlarmClockUtils
import com.tj.memo.lock.ui.alarm.AlarmSorter
import com.tj.memo.lock.ui.alarm.Config
import com.tj.memo.lock.ui.alarm.TimeUtils
import com.tj.memo.lock.ui.alarm.alarmclock.adapter.TTAlarmListAdapter
import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.TTDeleteReminderDialog
import com.tj.memo.lock.ui.alarm.alarmclock.interfaces.EditAlarmInterface
import com.tj.memo.lock.ui.alarm.alarmclock.interfaces.ToggleAlarmInterface
import com.tj.memo.lock.ui.base.SDBBaseFragment
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AlarmClockFragment : SDBBaseFragment(), ToggleAlarmInterface, EditAlarmInterface {


    companion object {
        /**
         * Kept in the companion, so every instance shares it; newInstance overwrites it and
         * onDestroy clears it.
         */
        private var drawer_layout: DrawerLayout? = null

        fun newInstance(layout: DrawerLayout?): AlarmClockFragment {
            val fragment = AlarmClockFragment()
            drawer_layout = layout
            return fragment
        }
    }

    private var alarmListAdapter: TTAlarmListAdapter? = null
    /**
     * Set by the click handlers before an editor opens or a delete runs; toEditAlarm and edit
     * dereference it with !!, so they must only run after it has been set.
     */
    var alarm: Alarm? = null
    /**
     * Holds the id, as text, of the last row whose swipe menu opened; it is not reset when that
     * row closes.
     */
    private var openSwipeId: String? = null
    private val ONE_SECOND: Long = 1000
    private var alarms = arrayListOf<Alarm>()
    /**
     * Seeded in onResume and increased once per tick; the list redraws whenever it is a multiple
     * of 60, so a seed of 125 gives the first redraw 55 ticks later, at 180.
     */
    private var passedSeconds: Int = 0

    private val updateHandler = Handler()
    /**
     * Created once with the fragment and never refreshed, so setupAlarms takes today's date from
     * the moment the fragment was built.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val sdf: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
    private var now: String = ""
    private val strStartTime = "23:55:00"
    private val strEndTime = "23:59:59"

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addAlarmGone() {
        // Hides both alarm type choices and shows the open icon; the button click reads the
        // interval label's visibility to choose between this and addAlarmVisible.
        requireView().findViewById<TextView>(R.id.tv_normal_alarm_clock_type).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_normal_alarm_clock_type).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_interval_alarm_clock_type).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_interval_alarm_clock_type).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.bt_alarm).setImageDrawable(resources.getDrawable(R.mipmap.ic_add_alarm_open, null))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun addAlarmVisible() {
        requireView().findViewById<TextView>(R.id.tv_normal_alarm_clock_type).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_normal_alarm_clock_type).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_interval_alarm_clock_type).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_interval_alarm_clock_type).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.bt_alarm).setImageDrawable(resources.getDrawable(R.mipmap.ic_add_alarm_close, null))
    }

    /**
     * Type 1 uses normal scheduling and any other type uses interval scheduling; a disabled alarm
     * of either type is cancelled.
     */
    private fun checkAlarmState(alarm: Alarm) {
        if (alarm.isEnabled) {
            if (alarm.type == 1) {
                Config.scheduleNextNormalAlarm(alarm, false)
            } else {
                Config.scheduleNextIntervalAlarm(alarm, false)
            }
        } else {
            Config.cancelAlarmClock(alarm)
        }
    }

    private fun setupAlarms() {
        alarms = AlarmClockUtils.getAlarmList()

        // Elvis binds tighter than <=, so this reads as (size or 0) <= 0; an empty list shows the
        // placeholder and leaves the adapter's data unchanged.
        if (alarms?.size ?: 0 <= 0) {
            requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_alarm_empty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_alarm_empty).visibility = View.GONE

            AlarmSorter.sortByTimeOfDay(alarms)
            // Alarms are switched off here only when Config reports no next alarm as an empty
            // string.
            if (Config.getNextAlarm().isEmpty()) {
                // Each alarm switched off below is written back at once, so storage and the
                // adapter list stay in step.
                alarms.forEach { alarm ->
                    if (alarm.type == 1) {
                        //Check if an Normal alarm needs to be disabled
                        if (alarm.days == -1 && alarm.isEnabled && alarm.timeInMinutes <= Config.getCurrentDayMinutes()) {
                            alarm.isEnabled = false
                            AlarmClockUtils.updateAlarm(alarm)
                        }
                    } else if (alarm.type == 2) {
                        // Minutes until the first ring: time of day minus minutes elapsed today,
                        // plus whole days to the begin date. java.util.Date takes year minus 1900
                        // and a zero-based month, so the stored month is reduced by one. With a
                        // begin date of today, if differentDays gives 0, an alarm at 480 checked
                        // at 600 gives -120.
                        var minutesToStart = alarm.timeInMinutes - Config.getCurrentDayMinutes() + DateUtils.differentDays(
                            Date(
                                calendar[Calendar.YEAR] - 1900,
                                calendar[Calendar.MONTH],
                                calendar[Calendar.DAY_OF_MONTH]
                            ),
                            Date(
                                alarm.beginDateYear - 1900,
                                alarm.beginDateMonth - 1,
                                alarm.beginDateDay
                            )
                        ) * Config.DAY_MINUTES
                        //Check if an Interval alarm needs to be disabled
                        if (alarm.delayTimeMonth <= 0 && alarm.delayTimeDay <= 0 && alarm.delayTimeHour <= 0 && alarm.delayTimeMinutes <= 0) {
                            //更新设定过的闹钟是否活跃的状态
                            if (alarm.isEnabled && minutesToStart <= 0) {
                                // Only interval alarms whose four delay parts are all zero or less
                                // are switched off, and only once their start has passed.
                                alarm.isEnabled = false
                                AlarmClockUtils.updateAlarm(alarm)
                            }
                        }
                    }

                }
            }
            // The adapter receives this same list object, so positions in the click listener index
            // into alarms.
            alarmListAdapter?.setNewInstance(alarms)
            alarmListAdapter?.notifyDataSetChanged()
        }
    }

    fun toEditAlarm() {
        // A type 1 alarm opens the normal editor and any other type opens the interval editor; the
        // fragment is passed in so the editor can report back through edit().
        if (alarm!!.type == 1) {
            AddNormalAlarmActivity.actionStart(activity!!, alarm!!, this)
        } else {
            AddIntervalAlarmActivity.actionStart(activity!!, alarm!!, this)
        }
    }


    private fun updateCurrentTime() {
        // A redraw is needed only when the minute changes, which keeps the shown times current.
        if (passedSeconds % 60 == 0) {
            //To prevent unnecessary UI updates
            alarmListAdapter?.notifyDataSetChanged()
        }
        // Each tick posts the next one, so the loop keeps running until onPause or onDestroyView
        // clears the handler; onResume starts it again.
        updateHandler.postDelayed(object : Runnable {
            override fun run() {
                passedSeconds++
                updateCurrentTime()
            }
        }, ONE_SECOND)
    }

    /**
     * Called with the alarm whose switch changed; it is saved first, then scheduled or cancelled
     * according to its new state, then the list is redrawn.
     */
    override fun alarmToggled(alarm: Alarm) {
        AlarmClockUtils.updateAlarm(alarm)
        checkAlarmState(alarm)
        alarmListAdapter?.notifyDataSetChanged()
    }

    /**
     * 关闭已经开启的侧滑删除
     */
    fun closeAlarmClockSwipeId() {
        // Nothing is closed until a swipe has been recorded, because the id stays null until
        // onSwipeOpened runs.
        if (!TextUtils.isEmpty(openSwipeId)) {
            alarmListAdapter?.binderHelper!!.closeLayout(openSwipeId)
        }
    }

    /**
     * Callback from the editors and the delete dialog. Both known statuses reload the list before
     * rescheduling the shared alarm; any other status is ignored.
     */
    override fun edit(status: String) {
        when (status) {
            //添加新的闹钟
            "add_alarm" -> {
                setupAlarms()
                checkAlarmState(alarm!!)
            }
            //删除选中闹钟
            "delete_alarm" -> {
                // Marking the alarm disabled sends it down the cancel branch of checkAlarmState;
                // the caller has already removed it from storage.
                alarm!!.isEnabled = false
                setupAlarms()
                checkAlarmState(alarm!!)
            }
        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        //设置状态栏
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_alarm_clock_top))
        StatusBarUtil.darkMode(requireActivity(), true)

        // A vertical layout manager, so alarms show as one column in the sorted order.
        requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        alarmListAdapter = TTAlarmListAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rcv_alarm_list).adapter = alarmListAdapter

        now = sdf.format(Date())
        calendar.firstDayOfWeek = Calendar.MONDAY

        requireView().findViewById<ImageView>(R.id.bt_alarm).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    closeAlarmClockSwipeId()
                    // The interval label's visibility serves as the menu's open state.
                    if (requireView().findViewById<TextView>(R.id.tv_interval_alarm_clock_type).visibility == View.VISIBLE) {
                        addAlarmGone()
                    } else {
                        addAlarmVisible()
                    }
                }
            }
        )

        //点击普通闹钟添加-Normal_Alarm
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_normal_alarm_clock_type), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The new alarm is kept in the field so the editor's add_alarm callback can
                // schedule it.
                alarm = Config.createNewAlarm()
                AddNormalAlarmActivity.actionStart(activity!!, alarm!!, this@AlarmClockFragment)
                closeAlarmClockSwipeId()
            }
        })
        //点击间隔闹钟添加-Interval_Alarm
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_interval_alarm_clock_type), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Same flow as the normal alarm above, but opening the interval editor.
                alarm = Config.createNewAlarm()
                AddIntervalAlarmActivity.actionStart(activity!!, alarm!!, this@AlarmClockFragment)
                closeAlarmClockSwipeId()
            }
        })

        alarmListAdapter?.addChildClickViewIds(R.id.imgDelete)
        alarmListAdapter?.addChildClickViewIds(R.id.tv_alarm_clock_type)
        // Any child click first closes that row's swipe menu, using the id as text, the same key
        // form onSwipeOpened records.
        alarmListAdapter?.setOnItemChildClickListener { _, view, position ->
            alarmListAdapter!!.binderHelper!!.closeLayout(alarms[position].id.toString())
            if (view.id == R.id.imgDelete) {
                MobclickAgent.onEvent(requireActivity(), "Delete_Alarm")
                val dialog = TTDeleteReminderDialog(requireActivity(), "是否删除该闹钟")
                dialog.setSuListen(object : TTDeleteReminderDialog.Linsten {
                    override fun onClick() {
                        // The position is read when the user confirms, so it indexes whatever
                        // alarms holds at that moment.
                        alarm = alarms[position]
                        AlarmClockUtils.deleteAlarm(alarms[position])
                        // This runs the delete branch of edit, which disables the alarm, reloads
                        // the list and cancels its schedule.
                        edit("delete_alarm")
                    }

                })
                dialog.show()
            } else if (view.id == R.id.tv_alarm_clock_type) {
                // The tapped alarm becomes the shared alarm, which toEditAlarm then opens in the
                // matching editor.
                alarm = alarms[position]
                toEditAlarm()
            }
        }

        //记录当前侧滑展开的条目ID
        alarmListAdapter?.setSwipeListener(object : TTAlarmListAdapter.SwipeOpenListener {
            override fun onSwipeOpened(alarmId: Int?) {
                // A null id becomes the text null, which isEmpty treats as non-empty.
                openSwipeId = alarmId.toString()
            }
        })
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared companion reference when this instance is destroyed.
        drawer_layout = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending tick, so the loop cannot touch the list after its view is gone.
        updateHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Stops the tick loop while the fragment is not in front; onResume restarts it.
        updateHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Reseeded each time, so redraws line up with minute changes after time spent away.
        passedSeconds = TimeUtils.getPassedSeconds()
        setupAlarms()
        updateCurrentTime()
    }

    override fun onStop() {
        super.onStop()
        // Collapses any open swipe menu and the add menu, so the screen comes back closed.
        closeAlarmClockSwipeId()
        addAlarmGone()
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_alarm_clock
    }
}
