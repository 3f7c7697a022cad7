/*
 * Shows a centred tip dialog with a checkbox and two buttons. Either button saves the checkbox
 * state to ZSMmkvUtil under "ddnz_alarm_tip_switch", writing "close" when checked and a different
 * value otherwise. It then calls the optional listener's sure or setting and dismisses.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import com.tj.memo.lock.R
import com.tj.memo.lock.utils.ZSMmkvUtil

/**
 * A null activity throws at construction because of the non-null assertion.
 */
class AddEditAlarmTipDialog(activity: Activity?, val name: String?) :
    Dialog(activity!!, R.style.TipDialogStyle) {

    interface OnSelectButtonListener {
        fun sure()
        fun setting()
    }

    private fun initView() {
        // The checkbox also gets a listener, but onClick ignores its id, so toggling it saves
        // nothing until a button is tapped.
        findViewById<CheckBox>(R.id.add_edit_alarm_tip_switch).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.add_edit_alarm_tip_sure).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.add_edit_alarm_tip_setting).setOnClickListener(ButtonClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_edit_alarm_tip)
        setCanceledOnTouchOutside(false)
        // Back presses and outside taps can't close it, so users leave through the two buttons.
        setCancelable(false)
        // 设置window属性
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        initView()
    }

    var listener: OnSelectButtonListener? = null
    /**
     * This does the same as assigning the public listener property directly.
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    /**
     * It is inner so it can reach the enclosing dialog's findViewById, listener and dismiss; each
     * view gets its own instance.
     */
    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.id == R.id.add_edit_alarm_tip_sure) {
                val nl_checkbox: CheckBox =
                    findViewById<CheckBox>(R.id.add_edit_alarm_tip_switch)
                if (nl_checkbox.isChecked) {
                    ZSMmkvUtil.set("ddnz_alarm_tip_switch", "close")
                } else {
                    ZSMmkvUtil.set("ddnz_alarm_tip_switch", "")
                }
                if (listener != null) {
                    listener!!.sure()
                }
                // Dismiss runs after the callback, so the listener still sees the dialog showing.
                this@AddEditAlarmTipDialog.dismiss()
            } else if (v.id == R.id.add_edit_alarm_tip_setting) {
                val nl_checkbox: CheckBox =
                    findViewById<CheckBox>(R.id.add_edit_alarm_tip_switch)
                if (nl_checkbox.isChecked) {
                    ZSMmkvUtil.set("ddnz_alarm_tip_switch", "close")
                } else {
                    ZSMmkvUtil.set("ddnz_alarm_tip_switch", "")
                }
                if (listener != null) {
                    listener!!.setting()
                }
                this@AddEditAlarmTipDialog.dismiss()
            }
        }
    }
}
