/*
 * Shows the dialog_add_alarm_tip layout as a dialog with a width scale of 0.9. It returns null for
 * both the enter and exit animations. Tapping the add_alarm_tip_i_know view dismisses the dialog.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseDialog

class AddAlarmTipDialog(context: Context) : SDBBaseDialog(context) {
    override fun setEnterAnim(): AnimatorSet? =
        null

    override fun setExitAnim(): AnimatorSet? =
        null

    override fun setWidthScale(): Float = 0.9f
    override fun getContentViewId(): Int = R.layout.dialog_add_alarm_tip

    override fun init() {
        findViewById<TextView>(R.id.add_alarm_tip_i_know).setOnClickListener {
            this.dismiss()
        }
    }
}
