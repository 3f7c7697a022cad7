/*
 * Centered dialog for renaming an alarm. The current name is shown as the input hint, and a
 * counter tracks the typed length as "n/10". The confirm button passes the typed text to the
 * optional OnSelectButtonListener and then dismisses. Cancel only dismisses, and back key and
 * outside taps are disabled.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tj.memo.lock.R

/**
 * The context must be non-null because it is forced with !! before reaching Dialog.
 */
class TTEditAlarmNameDialog(context: Context?, val name: String?) : Dialog(context!!, R.style.customDialog) {

    private var etName: EditText? = null
    private var tvSize: TextView? = null
    var listener: OnSelectButtonListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_alarm_name)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        initView()

    }

    private fun initView() {
        etName =  findViewById(R.id.et_name)
        tvSize =  findViewById(R.id.alarm_text_size)
        findViewById<View>(R.id.tv_cancelReminder_cancel).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.tv_enter2).setOnClickListener(ButtonClickListener())
        // The name is set as a hint, not as text, so the field starts empty and confirming without
        // typing passes "".
        etName!!.hint = name
        initWatch()
    }

    /**
     * 输入监听
     */
    private fun initWatch() {
        etName!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's full text rather than s, so typing "abc" shows "3/10". The 10
                // appears only in this counter text; this code does not cap the input.
                tvSize!!.text = etName!!.text.length.toString() + "/" + 10
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
    }

    /**
     * 点击事件处理
     */
    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancelReminder_cancel -> dismiss()
                R.id.tv_enter2 -> {
                    // With no listener set, the button only dismisses.
                    listener?.sure(etName!!.text.toString())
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
        fun sure(name: String?)
    }
}
