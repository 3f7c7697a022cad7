/*
 * Shows a full-screen alarm or timer reminder that wakes the device, plays a looping sound, may
 * vibrate, and closes on a swipe, a tap or a three-minute timeout. initView reads "alarm_id" from
 * the intent: a nonzero id loads an Alarm and selects reminder mode, while zero selects timer
 * mode. It then sets up the views, the timeout, the gesture and click handlers, the sound and
 * vibration, and a headset receiver. Swipe, tap and timeout exits end in finishActivity, which may
 * reschedule the alarm and then stops the effects. onDestroy cancels the timeout, unregisters the
 * receiver, repeats the cleanup and releases the wake lock.
 */
package com.tj.memo.lock.ui.alarm.alarmclock

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import com.tj.memo.lock.R
import com.tj.memo.lock.ui.alarm.AlarmClockUtils
import com.tj.memo.lock.ui.alarm.Config
import com.tj.memo.lock.ui.alarm.TimeUtils
import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm
import com.tj.memo.lock.ui.base.SDBBaseActivity
import kotlinx.android.synthetic.main.x_activity_alarm_reminder.*

class ReminderActivityTT() : SDBBaseActivity(){

    // Reapplies the headset audio routing only when the plug broadcast carries state 1; an unplug
    // (state 0) or a missing extra does nothing.
    inner class HeadsetPlugReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // intent-state为0时，表示未插入耳机；为1时，表示已插入耳机
            if (intent!!.hasExtra("state") && intent.getIntExtra("state", 0) != 0) {
                if (intent.getIntExtra("state", 0) == 1) {
                    setEarPhoneStatus()
                }
            }
        }
    }

    // Holds the 180-second timeout posted in initView; onDestroy clears it so closeAlarm cannot
    // run on a destroyed screen.
    private val maxReminderDurationHandler = Handler()
    // Decides which layout initView shows and which notification destroyEffects hides.
    private var isAlarmReminder = false
    // Stays null in timer mode, and closeAlarm and finishActivity then skip every alarm update.
    private var alarm: Alarm? = null
    private var vibrator: Vibrator? = null


    private var mediaPlayer: MediaPlayer? = null

    // Created once in initView and held until onDestroy releases it, including when initView
    // finishes early on an unknown id.
    private var mWakeLock: PowerManager.WakeLock? = null



    @SuppressLint("InvalidWakeLockTag")
    override fun initView(savedInstanceState: Bundle?) {
        // These flags let the reminder appear over the lock screen and turn the screen on, not
        // just keep it lit.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        if (mWakeLock == null) { //获取电源管理器对象
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            mWakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                        PowerManager.ON_AFTER_RELEASE or
                        PowerManager.FULL_WAKE_LOCK, "DingDong_Alarm"
            )
        }
        // Any exception from releasing a lock that is not yet held is ignored, so the acquire
        // below always runs.
        try {
            mWakeLock?.release()
        } catch (e: Exception) {
        }
        // Acquired with no timeout, so the device stays awake until onDestroy.
        mWakeLock?.acquire()
        val alarmID = intent.getIntExtra("alarm_id", 0)

        // For example, alarm_id 5 gives reminder mode; a missing extra defaults to 0 and gives
        // timer mode.
        isAlarmReminder = alarmID != 0

        if (alarmID != 0) {
            val alarm = AlarmClockUtils.getAlarmWithId(alarmID)
            // An id that no longer resolves closes the screen before the views, sound, timeout and
            // headset receiver are set up; onDestroy then has no receiver to unregister.
            if (alarm == null) {
                finish()
                return
            }

            this.alarm = alarm
        }

        if (isAlarmReminder) {
            tv_name.visibility = View.VISIBLE
            tv_time.visibility = View.VISIBLE
            ll_timer.visibility = View.GONE
            // Config.style 0 shows the sideways swipe area ll_scroll_one (gesture type 1); any
            // other value shows the upward swipe area ll_scroll_two (type 2).
            if (Config.style == 0) {
                ll_scroll_one.visibility = View.VISIBLE
                ll_scroll_two.visibility = View.GONE
            } else {
                ll_scroll_one.visibility = View.GONE
                ll_scroll_two.visibility = View.VISIBLE
            }
            tv_name.text = "${alarm!!.label}"
            tv_time.text = TimeUtils.getFormattedTime(TimeUtils.getPassedSeconds())

            // Only type 1 alarms offer a snooze on tap, e.g. delayTimeInMinutes 10 gives
            // "10分钟后再响"; every other case labels the tap as close.
            if (alarm != null && alarm!!.type == 1) {
                tv_delay_time.text = "${alarm!!.delayTimeInMinutes}分钟后再响"
            } else if (alarm != null && alarm!!.type == 2) {
                tv_delay_time.text = "点击关闭提示"
            } else {
                tv_delay_time.text = "点击关闭提示"
            }

        } else {
            tv_name.visibility = View.GONE
            tv_time.visibility = View.GONE
            ll_timer.visibility = View.VISIBLE
            // In timer mode neither swipe area is visible, leaving the tap and the timeout as the
            // exits.
            ll_scroll_one.visibility = View.INVISIBLE
            ll_scroll_two.visibility = View.GONE
            tv_delay_time.text = "点击关闭提示"
        }

        if (Config.style == 0) {
            iv_alarm_bg.setImageResource(R.mipmap.bg_alarm_left)
            tv_delay_time.setBackgroundResource(R.drawable.zr)
        } else {
            iv_alarm_bg.setImageResource(R.mipmap.bg_alarm_right)
            tv_delay_time.setBackgroundResource(R.drawable.zr2)
        }
        // 180 * 1000 = 180000 ms, so an unanswered reminder closes itself through closeAlarm after
        // three minutes.
        maxReminderDurationHandler.postDelayed({ closeAlarm() }, 180 * 1000L)
        setupAlarmButtons()
        setupEffects()
        // Headset routing is applied once now and again on each plug event the receiver delivers.
        setEarPhoneStatus()
        registerHeadsetPlugReceiver()
    }

    private var headsetPlugReceiver: HeadsetPlugReceiver? =
        null

    // Set by the touch listener just before it passes the event to gestureDetector, so onFling
    // knows which swipe direction counts.
    private var type = 0

    // Compared against MotionEvent coordinates, which are in pixels.
    private val FLING_MIN_DISTANCE = 200f

    private var gestureDetector = GestureDetector(
        object: GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent) {
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onDown(e: MotionEvent): Boolean {
                return false
            }

            override fun onFling(
                e1: MotionEvent, e2: MotionEvent, velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Type 1 needs a left-to-right swipe, e.g. x from 100 to 350 is 250 > 200 and
                // closes; type 2 needs an upward one, e.g. y from 800 to 500 is 300 > 200.
                if (type == 1) {
                    if (e2.x - e1.x > FLING_MIN_DISTANCE) {//左向右滑
                        closeAlarm()
                    }
                }
                if (type == 2) {
                    if (e1.y - e2.y > FLING_MIN_DISTANCE) {//上滑动
                        closeAlarm()
                    }
                }
                return false
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {

                return false
            }

            override fun onLongPress(e: MotionEvent) {

            }
        }
    )

    // In timer mode (no alarm) there is nothing to update, so a completed swipe or the
    // three-minute timeout only finishes.
    private fun closeAlarm() {
        if (this.alarm == null) return finishActivity()
        // 关闭按钮
        if (this.alarm!!.type == 1) {
            //      如果 天数 < 0（-1 今天，-2 明天），表示是只提醒一次的，则设置为关闭
            if (this.alarm!!.days < 0) {
                this.alarm!!.isEnabled = false
            }
        } else {
            // Alarms that are not type 1 are disabled only when all four delay fields are zero or
            // less; for example, a delayTimeMinutes of 30 keeps the alarm enabled.
            if (this.alarm!!.delayTimeMonth <= 0 && this.alarm!!.delayTimeDay <= 0 && this.alarm!!.delayTimeHour <= 0
                && this.alarm!!.delayTimeMinutes <= 0
            ) {
                this.alarm!!.isEnabled = false
            }
        }
        // Saved before finishActivity, which schedules the next occurrence from this same object.
        AlarmClockUtils.updateAlarm(this.alarm!!)
        finishActivity()
    }

    private fun destroyEffects() {
        // Setting mediaPlayer to null afterwards makes repeated calls stop nothing twice, which
        // the snooze path and onDestroy rely on.
        if (mediaPlayer != null) mediaPlayer!!.stop()
        if (mediaPlayer != null) mediaPlayer!!.release()
        mediaPlayer = null
        if (isAlarmReminder) {
            // Hides the notification that matches the mode chosen in initView.
            Config.hideNotification(Config.ALARM_NOTIF_ID)
        } else {
            Config.hideNotification(Config.TIMER_NOTIF_ID)
        }
        if (vibrator != null) {
            vibrator!!.cancel()
        }
    }


    /**
     * Finishes this activity after scheduling the next occurrence of the alarm.
     *
     * @param doCleanup
     * false leaves the alarm as it is set (a snooze), true schedules the next occurrence
     *
     */
    private fun finishActivity(doCleanup: Boolean = true) {
        // Alarm types other than 1 and 2 follow the same interval scheduling as type 2.
        if (alarm != null && doCleanup) {
            if (alarm != null && alarm!!.type == 1) {
                // Repeating type 1 alarms (days > 0) are rescheduled. A one-shot alarm (days -1 or
                // -2) is not, since closeAlarm has just disabled it.
                if (alarm!!.days > 0) {
                    Config.scheduleNextNormalAlarm(alarm!!, doCleanup)
                }
            } else if (alarm != null && alarm!!.type == 2) {
                Config.scheduleNextIntervalAlarm(alarm!!, doCleanup)
            } else {
                Config.scheduleNextIntervalAlarm(alarm!!, doCleanup)
            }
        }

        destroyEffects()
        finish()
        // Zero resources disable the exit animation.
        overridePendingTransition(0, 0)
    }

    private fun registerHeadsetPlugReceiver() {
        headsetPlugReceiver =
            HeadsetPlugReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG) // 监听耳机插头的动作
        // Registered once per initView; onDestroy unregisters it only if this ran.
        registerReceiver(headsetPlugReceiver, intentFilter)
    }

    @SuppressLint("WrongConstant")
    private fun setEarPhoneStatus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Acts only while a wired headset is plugged in: Config.earphone 1 turns the speakerphone
        // on and sets communication mode, and any other value turns the speakerphone off.
        if (audioManager.isWiredHeadsetOn) {
            if (Config.earphone == 1) {
                audioManager.isMicrophoneMute = false
                audioManager.isSpeakerphoneOn = true
                volumeControlStream = AudioManager.STREAM_MUSIC
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            } else {
                audioManager.isSpeakerphoneOn = false
            }
        }
    }

    private fun setupAlarmButtons() {
        // 左滑点击
        ll_scroll_one.setOnTouchListener(object : View.OnTouchListener {
            // Returning true consumes every event, so the view keeps receiving the whole touch
            // sequence, including the final up event the detector needs to report a fling.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                type = 1
                gestureDetector.onTouchEvent(event)
                return true
            }
        })

        // 上滑点击
        ll_scroll_two.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                type = 2
                gestureDetector.onTouchEvent(event)
                return true
            }

        })

        tv_delay_time.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // 关闭按钮

                if (isAlarmReminder) {
                    if (alarm != null && alarm!!.type == 1) {
                        // 延迟按钮
                        snoozeAlarm()
                    } else if (alarm != null && alarm!!.type == 2) {
                        finishActivity()
                    } else {
                        // 关闭按钮
                        finishActivity()
                    }
                } else {
                    finishActivity()
                }
            }
        })
    }


    private fun setupEffects() {
        // Vibrate the phone
        if(alarm != null) {
            if (alarm!!.isVibrate) vibrate()
        }

        // Set the alarmclock's media player volume, or use default volume if not
        // set
        val vol: Float = if(alarm != null) alarm!!.volume.toFloat() / 100 else 1f

        // Set the alarmclock's sound Uri, or use default Uri if not set or not readable
        val alert: String = alarm?.soundUri?.takeIf { runCatching { contentResolver.openAssetFileDescriptor(Uri.parse(it), "r")!!.close() }.isSuccess }
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()

        // Initialize the media player for playing the alarmclock sound
        val player = MediaPlayer()
        try {
            // Use the parse Uri for the alarm's set sound to define the media
            // player's data source
            player.setDataSource(
                this@ReminderActivityTT,
                Uri.parse(alert)
            )

            // Set the volume, loop status, prepare, and begin playing
            player.setVolume(vol, vol)
            player.isLooping = true
            // prepare() is synchronous. Any other failure is swallowed, and the reminder stays
            // silent and shows no error.
            player.prepare()
            player.start()
            // Assigned only after start succeeds, so destroyEffects never touches a player that
            // failed and was already released.
            mediaPlayer = player
        } catch (e: Exception) {
            player.release()
        }

    }

    private fun snoozeAlarm() {
        destroyEffects()


        // The delay is passed in seconds, e.g. 5 minutes becomes 300.
        Config.setupAlarmClock(alarm!!,alarm!!.delayTimeInMinutes * 60)


        Toast.makeText(this,  "${alarm!!.delayTimeInMinutes}分钟后再次响铃", Toast.LENGTH_LONG).show()
        // doCleanup is false here, so the next occurrence is not scheduled over the snooze that
        // setupAlarmClock just registered. destroyEffects then runs a second time, which is
        // harmless because mediaPlayer is already null.
        finishActivity(false)
    }

    private fun vibrate() {
        vibrator = (this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        val buffer = 1000

        // wait 'buffer' ms, vibrate 'buffer' ms, repeat from the start
        val pattern = longArrayOf(buffer.toLong(), buffer.toLong())
        // Repeat index 0 loops the pattern until destroyEffects or onDestroy cancels it.
        vibrator!!.vibrate(pattern,0)
    }


    override fun onDestroy() {
        super.onDestroy()
        maxReminderDurationHandler.removeCallbacksAndMessages(null)
        if (headsetPlugReceiver != null) unregisterReceiver(headsetPlugReceiver)
        destroyEffects()
        // destroyEffects has already cancelled the vibrator, and cancelling again has no further
        // effect.
        if (vibrator != null) vibrator!!.cancel()
        mWakeLock?.release()
    }

    override fun setLayoutId() = R.layout.x_activity_alarm_reminder

    override fun initData() {
    }
}
