/*
 * A dialog that offers repeat choices for a schedule and reports the pick as a display label plus
 * a numeric code. initView wires the buttons once the view exists. The confirm handler reads the
 * radio group's checked id twice, once for the label and once for the code, and both reads map the
 * same ids, so the pair stays in step. updateRepeat goes the other way, turning a stored code back
 * into a checked button, so it can only run after the view is created. startTime has to be set
 * before the view is created, or the weekly label uses the time the dialog object was built.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.utils.DateUtils

class SelectorRepeatTimeDialogSDB(mcontext: Context? = null) : YNCommonDialogSDB() {

    /**
     * Nullable; if no listener is set, confirm only dismisses the dialog.
     */
    private var mSelectorRepeatTimeListener: SelectorRepeatTimeListener? = null

    /** The schedule's start, whose weekday the weekly option repeats on. */
    var startTime: Long = System.currentTimeMillis()

    fun setSelectorRepeatTimeListener(listener: SelectorRepeatTimeListener) {
        mSelectorRepeatTimeListener = listener
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.selector_repeat_time_dialog
    }


    private fun initView() {
        // The fourth option's label is built at display time from the start's weekday.
        requireView().findViewById<RadioButton>(R.id.rb_repeat_four).text =
            "每${DateUtils.getWeek(startTime)}"
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (mSelectorRepeatTimeListener != null)
                // Options two and four send their button's shown text, so option four sends the
                // weekday label built in initView. Any other checked id, including -1 when nothing
                // is checked, sends the fixed fallback string with code 0. For example,
                // rb_repeat_four checked gives that button's text with code 2.
                mSelectorRepeatTimeListener!!.repeatTime(
                    when (requireView().findViewById<RadioGroup>(R.id.rg_repeat).checkedRadioButtonId) {
                        R.id.rb_repeat_two -> {
                            requireView().findViewById<RadioButton>(R.id.rb_repeat_two).text.toString()
                        }
                        R.id.rb_repeat_four -> {
                            requireView().findViewById<RadioButton>(R.id.rb_repeat_four).text.toString()
                        }
                        else -> {
                            "无"
                        }
                    },
                    when (requireView().findViewById<RadioGroup>(R.id.rg_repeat).checkedRadioButtonId) {
                        R.id.rb_repeat_two -> {
                            1
                        }
                        R.id.rb_repeat_four -> {
                            2
                        }
                        else -> {
                            0
                        }
                    }
                )
            dismiss()
        }
    }

    /**
     * The no-title style and the custom dialog style are set here, before the dialog window is
     * built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.center_out_dialog)
    }

    interface SelectorRepeatTimeListener {
        fun repeatTime(s: String, repeat: Int)
    }

    /**
     * The codes match the confirm mapping: 0 checks option one, 1 checks option two and 2 checks
     * option four. Any other value changes nothing and leaves the current check in place.
     */
    fun updateRepeat(repeat: Int) {
        if (repeat == 0) {
            requireView().findViewById<RadioButton>(R.id.rb_repeat_one).isChecked = true
        } else if (repeat == 1) {
            requireView().findViewById<RadioButton>(R.id.rb_repeat_two).isChecked = true
        } else if (repeat == 2) {
            requireView().findViewById<RadioButton>(R.id.rb_repeat_four).isChecked = true
        }
    }

}
