/*
 * Shows a bottom-anchored year/month/day picker for choosing a start date and reports the choice
 * through OnSelectButtonListener. The pickers start at the constructor's year, month and day. Each
 * change re-runs updateTodayState, and a year or month change also re-runs initFebruaryDays, so
 * the day range and the "today" marker follow the selection. On confirm, the picked date is
 * compared with the date captured when the dialog was built, and the listener is called only when
 * DateUtils.isBeforeAndEqual accepts the pair.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.shawnlin.numberpicker.NumberPicker
import com.tj.memo.lock.R
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.ZSToastUtils
import java.util.Calendar

/**
 * The context must be non-null because it is forced with !! before reaching Dialog. month is
 * 1-based, matching the month picker.
 */
class BeginSelectDateDialog(context: Context?, private val year: Int, private val month: Int, private val day: Int) : Dialog(context!!, R.style.customDialog) {

    private var beginDateSelectYear: NumberPicker? = null
    private var beginDateSelectMonth: NumberPicker? = null
    private var beginDateSelectDay: NumberPicker? = null
    private var beginDateSelectToday: TextView? = null
    /**
     * Captured once at construction, so "today" stays the construction date for as long as the
     * dialog lives.
     */
    private val calendar: Calendar = Calendar.getInstance()
    var listener: OnSelectButtonListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_begin_date_select)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Back key and outside taps are disabled above, so only the cancel and sure buttons close
        // the dialog.
        window!!.attributes.run {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        initView()
    }

    /**
     * 判断二月天数
     */
    private fun initFebruaryDays() {
        // Any year divisible by 4 counts as leap here: February 2024 gets a 29-day maximum and
        // February 2023 gets 28.
        if (beginDateSelectYear!!.value % 4 == 0 && beginDateSelectMonth?.value == 2) {
            beginDateSelectDay?.maxValue = 29
        } else if (beginDateSelectYear!!.value % 4 != 0 && beginDateSelectMonth?.value == 2) {
            beginDateSelectDay?.maxValue = 28
        } else {
            // A month outside 1..12 leaves maxValue unchanged.
            when (beginDateSelectMonth?.value) {
                1, 3, 5, 7, 8, 10, 12 -> beginDateSelectDay?.maxValue = 31
                4, 6, 9, 11 -> beginDateSelectDay?.maxValue = 30
            }
        }
    }


    /**
     * 初始化View
     */
    private fun initView() {
        beginDateSelectYear =  findViewById(R.id.begin_date_select_year)
        beginDateSelectMonth =  findViewById(R.id.begin_date_select_month)
        beginDateSelectDay =  findViewById(R.id.begin_date_select_day)
        beginDateSelectToday =  findViewById(R.id.begin_date_select_today)

        findViewById<View>(R.id.setting_date_select_cancel)
                .setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.setting_date_select_sure)
                .setOnClickListener(ButtonClickListener())

        // These values are set before the change listeners are attached, so they trigger no
        // listener. The two calls below bring the marker and the day range in line once by hand.
        beginDateSelectYear?.value = year
        beginDateSelectMonth?.value = month
        beginDateSelectDay?.value = day
        updateTodayState()
        initFebruaryDays()

        beginDateSelectYear?.setOnValueChangedListener { _, _, _ ->// 监听数据选择
            updateTodayState()
            initFebruaryDays()
        }
        beginDateSelectMonth?.setOnValueChangedListener { _, _, _ ->// 监听数据选择
            updateTodayState()
            initFebruaryDays()
        }
        // A day change cannot alter the month length, so only the today marker is refreshed.
        beginDateSelectDay?.setOnValueChangedListener { _, _, _ ->// 监听数据选择
            updateTodayState()
        }
    }

    private fun updateTodayState() {
        // Calendar.MONTH is zero-based, hence the +1: in March it returns 2, which matches picker
        // value 3.
        if (beginDateSelectYear?.value == calendar.get(Calendar.YEAR)
                && beginDateSelectMonth?.value == calendar.get(Calendar.MONTH) + 1
                && beginDateSelectDay?.value == calendar.get(Calendar.DATE)) {
            beginDateSelectToday?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift as
            // the selection moves.
            beginDateSelectToday?.visibility = View.INVISIBLE
        }
    }

    /**
     * 点击事件处理
     */
    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.setting_date_select_cancel -> dismiss()
                R.id.setting_date_select_sure -> {
                    if (listener != null) {
                        // 选择的日期不能早于今天
                        val today = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DATE)} 00:00"
                        val selected = "${beginDateSelectYear?.value}-${beginDateSelectMonth?.value}-${beginDateSelectDay?.value} 00:00"
                        if (DateUtils.isBeforeAndEqual(today, selected)) {
                            listener!!.sure(beginDateSelectYear!!.value, beginDateSelectMonth!!.value,
                                    beginDateSelectDay!!.value)
                        } else {
                            ZSToastUtils.showShort("起始日期不能早于当前日期")
                        }
                    }
                    // Runs whether the date was accepted, rejected with a toast, or no listener
                    // was set.
                    dismiss()
                }
            }
        }
    }

    /**
     * 确定按钮监听
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure(year: Int, month: Int, day: Int)
    }
}
