/*
 * Screen for creating or editing an alarm of type 1. The caller puts the Alarm and an optional
 * EditAlarmInterface into the companion object through actionStart, and the activity then reads
 * and changes that shared Alarm in place. The hour and minute pickers, the weekday buttons and the
 * vibrate switch all write into the alarm and refresh a countdown tip from
 * Config.scheduleNextNormalAlarm. selectDays holds a weekday bitmask, or, when no day is chosen,
 * -1 or -2 depending on whether the picked time is still ahead today. Saving goes through a
 * storage-permission request, an optional tip dialog and toAddAlarm, which stores the alarm via
 * AlarmClockUtils, notifies the callback and finishes.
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
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.alarm.AlarmClockUtils
import com.tj.memo.lock.ui.alarm.Config
import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.AddAlarmTipDialog
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.AddEditAlarmTipDialog
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.TTCancelReminderDialog
import com.tj.memo.lock.ui.alarm.alarmclock.dialog.TTEditAlarmNameDialog
import com.tj.memo.lock.ui.alarm.alarmclock.interfaces.EditAlarmInterface
import com.tj.memo.lock.ui.base.SDBBaseActivity
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.tj.memo.lock.utils.ZSMmkvUtil
import com.umeng.analytics.MobclickAgent
import kotlin.math.pow

class AddNormalAlarmActivity : SDBBaseActivity(), PopupWindow.OnDismissListener {
    private var selectLabel: String = ""
    var selectId: Int = 0
    /**
     * Bit i (value 2^i) marks weekday i of Config.weekDays; 0 or a negative sentinel means no
     * repeat day. Example: 10 selects indexes 1 and 3.
     */
    var selectDays: Int = 0
    var selectVolume: Int = 0
    private var selectSoundUri: String = ""
    var selectSoundTitle: String = ""
    private var hour = 0
    private var minute = 0

    var mTTEditAlarmNameDialog: TTEditAlarmNameDialog? = null
    var addEditAlarmTipDialog: AddEditAlarmTipDialog? = null
    var addAlarmTipDialog: AddAlarmTipDialog? = null

    /**
     * Static hand-off: actionStart must fill alarm before the activity starts, otherwise reading
     * the lateinit alarm throws. Both fields live on the class, not on one activity instance.
     */
    companion object {
        var editAlarmInterface: EditAlarmInterface? = null
        lateinit var alarm: Alarm
        fun actionStart(activity: Activity, alarm: Alarm, eai: EditAlarmInterface?) {
            editAlarmInterface = eai
            AddNormalAlarmActivity.alarm = alarm
            val intent = Intent(activity, AddNormalAlarmActivity::class.java)
            activity.startActivity(intent)
        }
    }

    var vibrator: Vibrator? = null


    /**
     * Asks for both storage permissions. With type "addAlarm" the save flow continues when they
     * are granted, and also when the user picks cancel in the denial dialog, so a denial does not
     * block saving.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: String? = null) {
        val rxPermissions = RxPermissions(this)
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    // requestEachCombined emits once for both permissions together, so the save flow runs once.
                    if (it.granted) {
                        if (type == "addAlarm") {
                            initAddEditAlarmTipDialog()
                        }
                    } else {
                        val cancelDialog = TTCancelReminderDialog(this, "为确保闹钟正常响铃，需要您授权相应的储存权限！")
                        cancelDialog.setOpenListen(object : TTCancelReminderDialog.Linsten {
                            override fun cancel() {
                                if (type == "addAlarm") {
                                    initAddEditAlarmTipDialog()
                                }
                            }

                            // Opens this app's details page in system settings; the save flow does
                            // not continue on this path.
                            override fun open() {
                                //跳转应用权限管理
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri: Uri = Uri.fromParts("package", packageName, null)
                                startActivity(intent.setData(uri))
                            }
                        })
                        cancelDialog.show()
                    }
                }
    }

    /**
     * An empty value under the MMKV key shows the tip dialog, and only its sure button saves; any
     * stored value skips straight to toAddAlarm.
     */
    fun initAddEditAlarmTipDialog() {
        if (TextUtils.isEmpty(ZSMmkvUtil.getString("ddnz_alarm_tip_switch"))) {
            addEditAlarmTipDialog = AddEditAlarmTipDialog(this, selectLabel)
            addEditAlarmTipDialog?.setOnSelectButtonListener(object : AddEditAlarmTipDialog.OnSelectButtonListener {

                override fun sure() {
                    toAddAlarm()
                }

                override fun setting() {
                    HelpNotesActivity.actionStart(this@AddNormalAlarmActivity)
                }
            })
            addEditAlarmTipDialog?.show()
        } else {
            toAddAlarm()
        }


    }

    private fun initAlarmShakeSwitch() {
        // The vibrator is fetched for every alarm, because the switch click handler and onDestroy
        // use it; only a new alarm (id 0) gets its default from the hardware below.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (alarm.id != 0) return
        if (vibrator != null && vibrator!!.hasVibrator()) {
            alarm.isVibrate = true
            findViewById<TextView>(R.id.add_normal_alarm_shake_switch).text = "开"
        } else {
            alarm.isVibrate = false
            findViewById<TextView>(R.id.add_normal_alarm_shake_switch).text = "关"
        }
    }

    /**
     * Builds the seven weekday buttons in the holder, each bound to bit 2^i of selectDays.
     */
    private fun initDays() {
        val days = Config.weekDays
        Log.e("alarm day", days.toString())
        for (i in listOf(0, 1, 2, 3, 4, 5, 6)) {
            val pow = (2.0).pow(i).toInt()
            Log.e("alarm pow", pow.toString())
            val addDay = layoutInflater.inflate(R.layout.item_alarm_day, findViewById<LinearLayout>(R.id.add_normal_alarm_days_holder), false) as TextView
            addDay.text = days[i]
            Log.e("alarm dayText", days[i])
            // The > 0 guard matters because the sentinels -1 and -2 have nearly every bit set in
            // two's complement; without it an alarm with no repeat day would show all days as
            // selected.
            var check = selectDays > 0 && selectDays and pow != 0
            Log.e("alarm check", check.toString())
            addDay.background = Config.getProperDayDrawable(this, check)
            addDay.setTextColor(resources.getColor(if (check) R.color.text_white else R.color.text_gray))
            addDay.setOnClickListener {
                // Clearing a sentinel first keeps the toggle below from treating its set bits as
                // chosen days.
                if (selectDays < 0) {
                    selectDays = 0
                }
                // Example: with selectDays 0, tapping index 2 (pow 4) gives 0 and 4 == 0, so check
                // is true and addBit is called; a second tap finds the bit set and calls
                // removeBit.
                check = selectDays and pow == 0
                selectDays = if (check)
                    Config.addBit(selectDays, pow) else
                    Config.removeBit(selectDays, pow)
                addDay.background = Config.getProperDayDrawable(this, check)
                addDay.setTextColor(resources.getColor(if (check) R.color.text_white else R.color.text_gray))
                // When the last day is removed, the value falls back to a sentinel: -1 if the
                // picked minute of day is later than the current one, otherwise -2, equal
                // included. For example, 07:30 is 450, so at 08:00 (480) it becomes -2.
                if (selectDays <= 0) {
                    selectDays = if (hour * 60 + minute > Config.getCurrentDayMinutes())
                        -1
                    else -2
                }
                // Written into the shared alarm so that scheduleNextNormalAlarm sees the current
                // selection when it builds the countdown tip.
                alarm.days = selectDays
                alarm.timeInMinutes = hour * 60 + minute
                findViewById<TextView>(R.id.add_normal_alarm_time_tip).text = "提示：距离响铃还有 " + Config.scheduleNextNormalAlarm(alarm)
            }
            findViewById<LinearLayout>(R.id.add_normal_alarm_days_holder).addView(addDay)
        }
    }


    /**
     * Closes the name and tip dialogs if they exist. It is called before another dialog opens and
     * when the screen is left or its background is tapped.
     */
    fun setDismiss() {
        mTTEditAlarmNameDialog?.dismiss()
        addEditAlarmTipDialog?.dismiss()
    }

    /**
     * Copies all pending selections into the shared alarm, saves it and notifies the caller. The
     * step below ensures a stored days value is never 0.
     */
    private fun toAddAlarm() {
        if (selectDays <= 0) {
            selectDays = if (hour * 60 + minute > Config.getCurrentDayMinutes()) -1 else -2
        }
        // Only a new alarm advances the Config counter, so the next new alarm gets selectId =
        // alarmId + 1 in initData; an edited alarm keeps its id.
        if (alarm.id == 0) {
            Config.alarmId = selectId
        }
        alarm.id = selectId
        alarm.timeInMinutes = hour * 60 + minute
        alarm.days = selectDays
        alarm.isEnabled = true
        alarm.label = selectLabel
        alarm.soundTitle = selectSoundTitle
        alarm.soundUri = selectSoundUri
        alarm.volume = selectVolume
        alarm.type = 1
        // Remembered so that the next new alarm starts with this sound title, URI and volume.
        Config.alarmLastConfig = alarm
        AlarmClockUtils.insertAlarm(alarm)
        editAlarmInterface?.edit("add_alarm")
        finish()
    }


    /**
     * Loads the picker values and the selection fields. A new alarm (id 0) gets fresh defaults,
     * while an existing one copies its own values.
     */
    override fun initData() {
        // Example: timeInMinutes 450 gives hour 7 and minute 30.
        findViewById<NumberPicker>(R.id.add_normal_alarm_picker_hours).value = alarm.timeInMinutes / 60
        findViewById<NumberPicker>(R.id.add_normal_alarm_picker_minutes).value = alarm.timeInMinutes % 60

        if (alarm.id == 0) {
            // With an empty list ids restart at 1; otherwise the id follows the last one recorded
            // by toAddAlarm. For example, alarmId 4 yields 5 and a label ending in 5.
            selectId = if (AlarmClockUtils.getAlarmList().size == 0) {
                1
            } else {
                Config.alarmId + 1
            }
            selectLabel = "闹钟$selectId"
            selectDays = 0
            // The last saved alarm's sound and volume take precedence over those of the passed
            // alarm.
            Config.alarmLastConfig?.let {
                selectSoundTitle = it.soundTitle
                selectSoundUri = it.soundUri
                selectVolume = it.volume
            } ?: let {
                selectSoundTitle = alarm.soundTitle
                selectSoundUri = alarm.soundUri
                selectVolume = alarm.volume
            }

        } else {
            selectId = alarm.id
            selectDays = alarm.days
            selectLabel = alarm.label
            selectSoundTitle = alarm.soundTitle
            selectSoundUri = alarm.soundUri
            selectVolume = alarm.volume
            findViewById<TextView>(R.id.add_normal_alarm_shake_switch).text = if (alarm.isVibrate) "开" else "关"
        }

        // A new alarm starts vibrating when the device has a vibrator; an edited one keeps the
        // stored value shown just above.
        initAlarmShakeSwitch()

        // hour and minute here are the fields assigned from alarm.timeInMinutes in initView, not
        // values read from the pickers.
        if (selectDays <= 0) {
            selectDays = if (hour * 60 + minute > Config.getCurrentDayMinutes()) -1 else -2
        }
        alarm.days = selectDays
        alarm.timeInMinutes = hour * 60 + minute
        findViewById<TextView>(R.id.add_normal_alarm_time_tip).text = "提示：距离响铃还有 " + Config.scheduleNextNormalAlarm(alarm)
        findViewById<TextView>(R.id.add_normal_alarm_name).text = selectLabel

        initDays()

    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.add_normal_alarm_top))
        StatusBarUtil.darkMode(this, true)
        // Kept in fields because the sentinel choice, the countdown tip and toAddAlarm all compute
        // hour * 60 + minute from them.
        hour = alarm.timeInMinutes / 60
        minute = alarm.timeInMinutes % 60

        findViewById<ImageView>(R.id.add_normal_alarm_back).setOnClickListener {
            MobclickAgent.onEvent(this, "Back_Alarm")
            setDismiss()
            finish()
        }

        RxUtils.doubleClick(findViewById<ImageView>(R.id.add_normal_alarm_explain_tip), object : RxUtils.OnEvent {

            override fun onEventClick() {
                HelpNotesActivity.actionStart(this@AddNormalAlarmActivity)
            }
        })


        // Both scroll listeners re-read both pickers, so hour and minute stay in step whichever
        // picker moves. A weekday bitmask is left alone, while a sentinel is recomputed for the
        // new time.
        findViewById<NumberPicker>(R.id.add_normal_alarm_picker_hours).setOnScrollListener { _, _ ->
            hour = findViewById<NumberPicker>(R.id.add_normal_alarm_picker_hours).value
            minute = findViewById<NumberPicker>(R.id.add_normal_alarm_picker_minutes).value
            if (selectDays <= 0) {
                selectDays = if (hour * 60 + minute > Config.getCurrentDayMinutes()) -1 else -2
            }
            alarm.days = selectDays
            alarm.timeInMinutes = hour * 60 + minute
            findViewById<TextView>(R.id.add_normal_alarm_time_tip).text = "提示：距离响铃还有 " + Config.scheduleNextNormalAlarm(alarm)
        }
        findViewById<NumberPicker>(R.id.add_normal_alarm_picker_minutes).setOnScrollListener { _, _ ->
            hour = findViewById<NumberPicker>(R.id.add_normal_alarm_picker_hours).value
            minute = findViewById<NumberPicker>(R.id.add_normal_alarm_picker_minutes).value
            if (selectDays <= 0) {
                selectDays = if (hour * 60 + minute > Config.getCurrentDayMinutes()) -1 else -2
            }
            alarm.days = selectDays
            alarm.timeInMinutes = hour * 60 + minute
            findViewById<TextView>(R.id.add_normal_alarm_time_tip).text = "提示：距离响铃还有 " + Config.scheduleNextNormalAlarm(alarm)
        }
        // Goes through RxUtils.doubleClick. An empty entry keeps the previous label.
        RxUtils.doubleClick(findViewById<TextView>(R.id.add_normal_alarm_name), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddNormalAlarmActivity, "Select_Alarm_Label")
                setDismiss()
                mTTEditAlarmNameDialog = TTEditAlarmNameDialog(this@AddNormalAlarmActivity, selectLabel)
                mTTEditAlarmNameDialog?.setOnSelectButtonListener(object : TTEditAlarmNameDialog.OnSelectButtonListener {
                    override fun sure(label: String?) {
                        if (!TextUtils.isEmpty(label)) {
                            selectLabel = label!!
                        }
                        findViewById<TextView>(R.id.add_normal_alarm_name).text = selectLabel
                    }
                })
                mTTEditAlarmNameDialog?.show()
            }
        })

        // The label text is the switch state: "开" goes with isVibrate true and "关" with false.
        // Without a usable vibrator the switch is forced off whatever is tapped.
        findViewById<TextView>(R.id.add_normal_alarm_shake_switch).setOnClickListener {
            if (vibrator != null && vibrator!!.hasVibrator()) {
                if (findViewById<TextView>(R.id.add_normal_alarm_shake_switch).text == "开") {
                    alarm.isVibrate = false
                    findViewById<TextView>(R.id.add_normal_alarm_shake_switch).text = "关"
                } else {
                    alarm.isVibrate = true
                    findViewById<TextView>(R.id.add_normal_alarm_shake_switch).text = "开"
                }
            } else {
                alarm.isVibrate = false
                findViewById<TextView>(R.id.add_normal_alarm_shake_switch).text = "关"
            }

        }


        // Saving starts with the permission request; toAddAlarm runs only from its callbacks.
        RxUtils.doubleClick(findViewById<TextView>(R.id.add_normal_alarm_add), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@AddNormalAlarmActivity, "Add_Alarm")
                setDismiss()
                checkAndRequestPermission("addAlarm")
            }
        })


        // Tapping the background closes any open dialogs.
        findViewById<LinearLayout>(R.id.ll_add_normal_alarm).setOnClickListener {
            setDismiss()
        }


    }

    /**
     * Cancels any vibration on the vibrator fetched in initAlarmShakeSwitch.
     */
    override fun onDestroy() {
        super.onDestroy()
        vibrator?.cancel()
    }

    /**
     * Dismissing a PopupWindow also closes the dialogs through setDismiss.
     */
    override fun onDismiss() {
        setDismiss()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_alarm_add_normal_alarm
    }


}
