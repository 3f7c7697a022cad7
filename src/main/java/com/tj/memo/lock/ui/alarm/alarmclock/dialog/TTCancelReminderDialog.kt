/*
 * Confirmation dialog that shows a supplied message and passes the user's choice to an optional
 * Linsten callback registered through setOpenListen. The close icon and the cancel text both call
 * cancel(), and the open text calls open(). Every button dismisses the dialog afterwards, and with
 * no listener set the buttons only dismiss. Back key and outside taps are disabled, so these three
 * buttons are the only way to close it.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tj.memo.lock.R

class TTCancelReminderDialog(private val activity: Activity, val content: String) : Dialog(activity, R.style.customDialog), View.OnClickListener {

    private var mLinstener: Linsten? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_reminder)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView()
    }

    private fun initView() {
        // This local shadows the constructor property; this.content below refers to the message
        // string.
        val content = findViewById<TextView>(R.id.tv_cancelReminder_content)

        findViewById<ImageView>(R.id.iv_cancelReminder_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancelReminder_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancelReminder_open).setOnClickListener(this)
        content.text = this.content
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cancelReminder_left -> {
                // The close icon behaves exactly like the cancel button.
                if (mLinstener != null) mLinstener!!.cancel()
                dismiss()
            }
            R.id.tv_cancelReminder_cancel -> {
                if (mLinstener != null) mLinstener!!.cancel()
                dismiss()
            }
            R.id.tv_cancelReminder_open -> {
                if (mLinstener != null) mLinstener!!.open()
                dismiss()
            }
        }
    }

    interface Linsten {
        fun open()

        fun cancel()
    }

    fun setOpenListen(linsten: Linsten?) {
        mLinstener = linsten
    }

}
