/*
 * Screen for creating or editing an interval alarm, working on the Alarm object that actionStart
 * puts in the companion before launching. initView wires the time pickers, begin-date and name
 * dialogs, vibrate switch and four interval seek bars; each writes straight into alarm and
 * refreshes the countdown tip. initData fills the widgets and the select* fields, using defaults
 * for a new alarm (id 0) or the alarm's own values when editing. Pressing add dismisses open
 * dialogs, requests storage permissions, may show a tip dialog, then toAddAlarm copies the fields
 * into alarm, inserts it, notifies the callback and finishes.
 */
package com.tj.memo.lock.ui.alarm.alarmclock

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.widget.PopupWindow
import android.widget.SeekBar

import com.tj.memo.lock.R
import com.tj.memo.lock.ui.alarm.AlarmClockUtils
import com.tj.memo.lock.ui.alarm.Config
import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.AddAlarmTipDialog
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.AddEditAlarmTipDialog
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.BeginSelectDateDialog
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.TTCancelReminderDialog
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.TTEditAlarmNameDialog
import com.tj.memo.lock.ui.alarm.alarmclock.interfaces.EditAlarmInterface
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.tj.memo.lock.utils.ZSMmkvUtil
import com.umeng.analytics.MobclickAgent

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_alarm_add_interval_alarm.*

import com.tbruyelle.rxpermissions2.RxPermissions

// 添加 编辑 间隔闹钟 Activity
class AddIntervalAlarmActivity : SDBBaseActivity(), PopupWindow.OnDismissListener {
    /**
     * Id saved into alarm by toAddAlarm; for a new alarm initData sets it to 1 when the alarm list
     * is empty, otherwise Config.alarmId + 1.
     */
    private var selectId: Int = 0
    private var selectLabel: String = ""
    /**
     * A value of zero or below is recomputed to -1 or -2 before each use; a positive value from an
     * edited alarm is kept as it is.
     */
    private var selectDays: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0
    private var selectVolume: Int = 0
    private var selectSoundUri: String = ""
    private var selectSoundTitle: String = ""
    private var selectDelayTimeInMinutes: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var year: Int = 0
    /**
     * Taken when the activity object is built; initData reads today's year, month and day from it
     * for a new alarm's begin date.
     */
    private val calendar = Calendar.getInstance()
    private var mTTEditAlarmNameDialog: TTEditAlarmNameDialog? = null
    private var beginSelectDateDialog: BeginSelectDateDialog? = null
    var addEditAlarmTipDialog: AddEditAlarmTipDialog? = null
    var addAlarmTipDialog: AddAlarmTipDialog? = null
    /**
     * Set in initAlarmShakeSwitch; stays null until then, so a switch tap before that always turns
     * vibration off.
     */
    private var vibrator: Vibrator? = null

    override fun setLayoutId(): Int = R.layout.activity_alarm_add_interval_alarm

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, add_interval_alarm_top)
        StatusBarUtil.darkMode(this, true)
        // Splits the stored minutes of the day into clock fields, e.g. 510 gives hour 8 and minute
        // 30; initData and toAddAlarm later rebuild the total from these fields.
        minute = alarm.timeInMinutes % 60
        hour = alarm.timeInMinutes / 60
        add_interval_alarm_back.setOnClickListener {
            MobclickAgent.onEvent(this, "Back_Alarm")
            setDismiss()
            finish()
        }
        RxUtils.doubleClick(add_interval_alarm_explain_tip, object : RxUtils.OnEvent{
            override fun onEventClick() {
                HelpNotesActivity.actionStart(this@AddIntervalAlarmActivity)
            }
        })
        // Reads both pickers, not only the one scrolled, so alarm.timeInMinutes always matches
        // what is on screen.
        add_interval_alarm_picker_hours.setOnScrollListener { _, _ ->
            hour = add_interval_alarm_picker_hours.value
            minute = add_interval_alarm_picker_minutes.value
            if (selectDays <= 0) {
                // Picks -1 when the chosen time is later than Config.getCurrentDayMinutes(), else
                // -2; e.g. 8:30 is 510, so -1 if that call returns 480. Because the result is
                // negative, it is recomputed on every scroll.
                selectDays = if ((hour * 60 + minute)> Config.getCurrentDayMinutes()) -1 else -2
            }

            alarm.days = selectDays
            alarm.timeInMinutes = hour * 60 + minute
            // Config.scheduleNextIntervalAlarm reads alarm's days, time and begin date, so alarm
            // must be updated before this line.
            add_interval_alarm_time_tip.text = "提示：距离响铃还有 ${Config.scheduleNextIntervalAlarm(alarm)}"
        }
        // Same steps as the hours listener, so scrolling either picker gives the same result.
        add_interval_alarm_picker_minutes.setOnScrollListener { _, _ ->
            hour = add_interval_alarm_picker_hours.value
            minute = add_interval_alarm_picker_minutes.value
            if (selectDays <= 0) {
                selectDays = if ((hour * 60 + minute)> Config.getCurrentDayMinutes()) -1 else -2
            }
            alarm.days = selectDays
            alarm.timeInMinutes = hour * 60 + minute
            add_interval_alarm_time_tip.text = "提示：距离响铃还有 ${Config.scheduleNextIntervalAlarm(alarm)}"
        }

        RxUtils.doubleClick(add_interval_alarm_begin_date, object : RxUtils.OnEvent{
            override fun onEventClick() {
                setDismiss()
                // The dialog opens on the date held in year, month and day, which initData sets to
                // today or to the edited alarm's begin date.
                beginSelectDateDialog = BeginSelectDateDialog(this@AddIntervalAlarmActivity, year, month, day)
                if (beginSelectDateDialog != null) {
                   beginSelectDateDialog?.setOnSelectButtonListener(object : BeginSelectDateDialog.OnSelectButtonListener {
                       override fun sure(selectYear: Int, selectMonth: Int, selectDay: Int) {
                           year = selectYear
                           month = selectMonth
                           day = selectDay
                           alarm.beginDateYear = year
                           alarm.beginDateMonth = month
                           alarm.beginDateDay = day
                           // Shows the date without zero padding, e.g. month 3 is shown as "3".
                           add_interval_alarm_begin_date.text = "$year-$month-$day"
                           add_interval_alarm_time_tip.text = "提示：距离响铃还有 ${Config.scheduleNextIntervalAlarm(alarm)}"
                       }
                   })
                }
                beginSelectDateDialog?.show()
            }
        })
        RxUtils.doubleClick(add_interval_alarm_name, object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddIntervalAlarmActivity, "Select_Alarm_Label")
                setDismiss()
                mTTEditAlarmNameDialog = TTEditAlarmNameDialog(this@AddIntervalAlarmActivity, selectLabel)
                if (mTTEditAlarmNameDialog!= null) {
                   mTTEditAlarmNameDialog?.setOnSelectButtonListener(object : TTEditAlarmNameDialog.OnSelectButtonListener {
                       override fun sure(label: String?) {
                           // An empty or null label keeps the previous one, so the alarm never
                           // gets a blank name.
                           if (!TextUtils.isEmpty(label)) selectLabel = label!!
                           add_interval_alarm_name.text = selectLabel
                       }
                   })
                }
                mTTEditAlarmNameDialog?.show()
            }
        })
        // Toggles by the button's current text, not by alarm.isVibrate; with no vibrator, or
        // before initAlarmShakeSwitch has run, it always sets vibration off.
        add_interval_alarm_shake_switch.setOnClickListener {
            if (null != vibrator && vibrator?.hasVibrator()!!) {
                if (add_interval_alarm_shake_switch.text == "开") {
                    alarm.isVibrate = false
                    add_interval_alarm_shake_switch.text = "关"
                } else {
                    alarm.isVibrate = true
                    add_interval_alarm_shake_switch.text = "开"
                }
            } else {
                alarm.isVibrate = false
                add_interval_alarm_shake_switch.text = "关"
            }
        }

        RxUtils.doubleClick(add_interval_alarm_add, object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddIntervalAlarmActivity, "Add_Alarm")
                setDismiss()
                // The permission callback, not this click, goes on to save the alarm.
                checkAndRequestPermission("addAlarm")
            }
        })
        // Minutes and hours can be combined, but a positive value here clears the day and month
        // bars. Setting their progress fires their own listeners, which write 0 into
        // alarm.delayTimeDay and alarm.delayTimeMonth.
        add_interval_alarm_minute_seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress > 0) {
                    add_interval_alarm_day_seekBar.progress = 0
                    add_interval_alarm_month_seekBar.progress = 0
                }
                alarm.delayTimeMinutes = add_interval_alarm_minute_seekBar.progress
                // Summary of all four bars, e.g. "0 月 0 天 2 时 15 分" for a two-hour-fifteen
                // interval.
                add_interval_alarm_every.text = "${add_interval_alarm_month_seekBar.progress} 月 "+
                        "${add_interval_alarm_day_seekBar.progress} 天 "+
                        "${add_interval_alarm_hour_seekBar.progress} 时 "+
                        "${add_interval_alarm_minute_seekBar.progress} 分 "
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // Mirrors the minute bar: hours and minutes can be combined, but days and months are
        // cleared.
        add_interval_alarm_hour_seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress > 0) {
                    add_interval_alarm_day_seekBar.progress = 0
                    add_interval_alarm_month_seekBar.progress = 0
                }
                alarm.delayTimeHour = add_interval_alarm_hour_seekBar.progress
                add_interval_alarm_every.text = "${add_interval_alarm_month_seekBar.progress} 月 "+
                        "${add_interval_alarm_day_seekBar.progress} 天 "+
                        "${add_interval_alarm_hour_seekBar.progress} 时 "+
                        "${add_interval_alarm_minute_seekBar.progress} 分 "
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // A day interval stands alone: a positive value zeroes minute, hour and month, and their
        // listeners reset the matching alarm fields.
        add_interval_alarm_day_seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress > 0) {
                    add_interval_alarm_minute_seekBar.progress = 0
                    add_interval_alarm_hour_seekBar.progress = 0
                    add_interval_alarm_month_seekBar.progress = 0
                }
                alarm.delayTimeDay = add_interval_alarm_day_seekBar.progress
                add_interval_alarm_every.text = "${add_interval_alarm_month_seekBar.progress} 月 "+
                        "${add_interval_alarm_day_seekBar.progress} 天 "+
                        "${add_interval_alarm_hour_seekBar.progress} 时 "+
                        "${add_interval_alarm_minute_seekBar.progress} 分 "
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // A month interval also stands alone and clears the other three bars the same way.
        add_interval_alarm_month_seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress > 0) {
                    add_interval_alarm_minute_seekBar.progress = 0
                    add_interval_alarm_hour_seekBar.progress = 0
                    add_interval_alarm_day_seekBar.progress = 0
                }
                alarm.delayTimeMonth = add_interval_alarm_month_seekBar.progress
                add_interval_alarm_every.text = "${add_interval_alarm_month_seekBar.progress} 月 "+
                        "${add_interval_alarm_day_seekBar.progress} 天 "+
                        "${add_interval_alarm_hour_seekBar.progress} 时 "+
                        "${add_interval_alarm_minute_seekBar.progress} 分 "
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // A tap on the root layout closes any open dialog.
        ll_add_interval_alarm.setOnClickListener { setDismiss() }
    }

    /**
     * Keeps the vibrator in a field so the switch listener can test hasVibrator and onDestroy can
     * cancel it.
     */
    private fun initAlarmShakeSwitch() {
       // A new alarm starts vibrating when the device has a vibrator; an edited one keeps the
       // value initData has shown.
       vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (alarm.id != 0) return
        if (vibrator != null && vibrator?.hasVibrator()!!) {
            alarm.isVibrate = true
            add_interval_alarm_shake_switch.text = "开"
        } else {
            alarm.isVibrate = false
            add_interval_alarm_shake_switch.text = "关"
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: String? = null) {
        val rxPermissions = RxPermissions(this)
        // requestEachCombined emits one combined result, which is granted only when both storage
        // permissions are granted.
        rxPermissions.requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { permission->
                    if (permission.granted) {
                        // Only "addAlarm" goes on; with the default null type a grant does
                        // nothing.
                        when(type) {
                            "addAlarm" -> {
                                initAddEditAlarmTipDialog()
                            }
                        }
                    } else {
                        val cancelReminderDialog = TTCancelReminderDialog(this@AddIntervalAlarmActivity, "为确保闹钟正常响铃，需要您授权相应的储存权限！")
                        cancelReminderDialog.setOpenListen(object : TTCancelReminderDialog.Linsten{
                            // Opens this app's system details page so the user can grant the
                            // permission there; the alarm is not saved on this path.
                            override fun open() {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }

                            // Declining the reminder still goes on to save the alarm, so a missing
                            // storage permission never blocks saving.
                            override fun cancel() {
                                when(type) {
                                    "addAlarm" -> {
                                        initAddEditAlarmTipDialog()
                                    }
                                }
                            }
                        })
                        cancelReminderDialog.show()
                    }
                }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        add_interval_alarm_picker_hours.value = alarm.timeInMinutes / 60
        add_interval_alarm_picker_minutes.value = alarm.timeInMinutes % 60
        if (selectDays <= 0) {
            selectDays = if ((hour * 60 + minute)>Config.getCurrentDayMinutes()) -1 else -2
        }
        alarm.days = selectDays
        alarm.timeInMinutes = hour * 60 + minute
        if (alarm.id == 0) {
            selectId = if (AlarmClockUtils.getAlarmList().size == 0) 1 else Config.alarmId + 1
            selectLabel = "闹钟$selectId"
            // Reset after alarm.days has been written, so toAddAlarm recomputes -1 or -2 for a new
            // alarm at save time.
            selectDays = 0
            val alarmLastConfig = Config.alarmLastConfig
            // Sound, volume and delay come from the last saved alarm when there is one; otherwise
            // the values already in alarm are kept.
            if (alarmLastConfig != null) {
                selectSoundTitle = alarmLastConfig.soundTitle
                selectSoundUri = alarmLastConfig.soundUri
                selectVolume = alarmLastConfig.volume
                selectDelayTimeInMinutes = alarmLastConfig.delayTimeInMinutes
            } else {
                selectSoundTitle = alarm.soundTitle
                selectSoundUri = alarm.soundUri
                selectVolume = alarm.volume
                selectDelayTimeInMinutes = alarm.delayTimeInMinutes
            }
            day = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH counts from 0, so 1 is added to give the 1 to 12 month that is stored
            // and shown.
            month = calendar.get(Calendar.MONTH) + 1
            year = calendar.get(Calendar.YEAR)
            alarm.beginDateYear = year
            alarm.beginDateMonth = month
            alarm.beginDateDay = day
        } else {
            selectId = alarm.id
            selectDays = alarm.days
            selectLabel = alarm.label
            selectSoundTitle = alarm.soundTitle
            selectSoundUri = alarm.soundUri
            selectVolume = alarm.volume
            selectDelayTimeInMinutes = alarm.delayTimeInMinutes
            year = alarm.beginDateYear
            month = alarm.beginDateMonth
            day = alarm.beginDateDay

            // Restored in order minute, hour, day, month. Each assignment fires its listener, so a
            // positive day or month clears minute and hour that were set just before.
            add_interval_alarm_minute_seekBar.progress = alarm.delayTimeMinutes
            add_interval_alarm_hour_seekBar.progress = alarm.delayTimeHour
            add_interval_alarm_day_seekBar.progress = alarm.delayTimeDay
            add_interval_alarm_month_seekBar.progress = alarm.delayTimeMonth
            // Shows the saved choice; initAlarmShakeSwitch returns early for an edited alarm, so
            // this text is kept.
            add_interval_alarm_shake_switch.text = if (alarm.isVibrate) "开" else "关"
        }
        // Computed after all the alarm fields for this branch are set, so the first tip matches
        // the loaded alarm.
        add_interval_alarm_time_tip.text = "提示：距离响铃还有 ${Config.scheduleNextIntervalAlarm(alarm)}"
        //震动
        initAlarmShakeSwitch()
        add_interval_alarm_begin_date.text = "$year-$month-$day"
        add_interval_alarm_name.text = selectLabel
    }

    private fun initAddEditAlarmTipDialog() {
        // The tip dialog appears only while this stored string is empty; otherwise the alarm is
        // saved at once.
        if (TextUtils.isEmpty(ZSMmkvUtil.getString("ddnz_alarm_tip_switch"))) {
            addEditAlarmTipDialog = AddEditAlarmTipDialog(this@AddIntervalAlarmActivity, selectLabel)
            addEditAlarmTipDialog?.setOnSelectButtonListener(object : AddEditAlarmTipDialog.OnSelectButtonListener {
                // Opens the help screen without saving; the dialog's sure button must still be
                // pressed to save.
                override fun setting() {
                    HelpNotesActivity.actionStart(this@AddIntervalAlarmActivity)
                }

                override fun sure() {
                    toAddAlarm()
                }
            })
            addEditAlarmTipDialog?.show()
        } else {
            toAddAlarm()
        }
    }

    /**
     * 添加闹钟
     */
    private fun toAddAlarm() {
        // Same -1/-2 rule as the pickers, run again because a new alarm still holds 0 here.
        if (selectDays <= 0) {
            selectDays = if ((hour * 60 + minute)>Config.getCurrentDayMinutes()) -1 else -2
        }
        // Only a new alarm moves Config.alarmId forward, so the next new alarm gets this id plus
        // one; an edit keeps its id and the counter.
        if (alarm.id == 0) Config.alarmId = selectId
        alarm.id = selectId
        alarm.timeInMinutes = hour * 60 + minute
        alarm.days = selectDays
        alarm.isEnabled = true
        alarm.label = selectLabel
        alarm.soundTitle = selectSoundTitle
        alarm.soundUri = selectSoundUri
        alarm.volume = selectVolume
        alarm.delayTimeInMinutes = selectDelayTimeInMinutes
        // Type 2 is stored on every alarm saved from this screen.
        alarm.type = 2
        alarm.beginDateYear = year
        alarm.beginDateMonth = month
        alarm.beginDateDay = day
        alarm.beginDateHour = hour
        alarm.beginDateMinute = minute
        // Stored as the last configuration, so the next new alarm takes its sound, volume and
        // delay from it in initData.
        Config.alarmLastConfig = alarm
        AlarmClockUtils.insertAlarm(alarm)
        // The caller is told with "add_alarm" for both new and edited alarms before the screen
        // closes.
        editAlarmInterface?.edit("add_alarm")
        finish()
    }

    companion object {
        /**
         * Must be set by actionStart before the activity starts; reading a lateinit property
         * before it is set throws UninitializedPropertyAccessException.
         */
        lateinit var alarm: Alarm
        private var editAlarmInterface: EditAlarmInterface? = null

        /**
         * Stores the alarm and callback in the companion instead of the intent, so the screen
         * edits the caller's own Alarm object in place.
         */
        fun actionStart(activity: Activity, alarm: Alarm, editAlarmInterface: EditAlarmInterface?) {
            this.alarm = alarm
            this.editAlarmInterface = editAlarmInterface
            val intent = Intent(activity, AddIntervalAlarmActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any vibration that is still running when the screen is destroyed.
        vibrator?.cancel()
    }

    /**
     * 清除pop、dialog
     */
    fun setDismiss() {
        // Each dialog is dismissed only if it has been created; the null-safe calls skip the rest.
        beginSelectDateDialog?.dismiss()

        mTTEditAlarmNameDialog?.dismiss()

        addEditAlarmTipDialog?.dismiss()
    }

    /**
     * Dismissing the popup also closes any open dialogs.
     */
    override fun onDismiss() {
        setDismiss()
    }

}
