/*
 * Confirmation dialog for deleting a reminder: it shows the supplied message and calls the
 * optional Linsten.onClick only when the delete button is pressed. The close icon and the cancel
 * button just dismiss without notifying the listener. Back key and outside taps are disabled.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tj.memo.lock.R

class TTDeleteReminderDialog(private val context: Activity, val content: String) : Dialog(context, R.style.customDialog), View.OnClickListener {

    private var mLinstener: Linsten? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_reminder)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView()
    }

    private fun initView() {
        // The message view and close icon reuse the tv_cancelReminder_ and iv_cancelReminder_ ids,
        // so those ids must exist in dialog_delete_reminder.
        val content = findViewById<TextView>(R.id.tv_cancelReminder_content)

        findViewById<ImageView>(R.id.iv_cancelReminder_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_deleteReminder_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_deleteReminder_delete).setOnClickListener(this)
        content.text = this.content
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cancelReminder_left -> dismiss()
            R.id.tv_deleteReminder_cancel -> dismiss()
            R.id.tv_deleteReminder_delete -> {
                // The listener runs before dismiss, while the dialog is still showing. Without a
                // listener the button only closes the dialog.
                if (mLinstener != null) mLinstener!!.onClick()
                dismiss()
            }
        }
    }

    interface Linsten {
        fun onClick()
    }

    fun setSuListen(linsten: Linsten?) {
        mLinstener = linsten
    }

}
