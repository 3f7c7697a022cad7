/*
 * Shows a centered dialog where the user picks one of four priority radio buttons and reports the
 * choice. Confirm reads the radio group's checked button, passes its label and a level from 0 to 3
 * to the SelectorPriorityListener, then dismisses, while cancel only dismisses. Every dismissal
 * goes through the overridden dismiss, which first calls the DismissListener. A caller can
 * preselect a level with updateLeve once the dialog's view exists.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.tj.memo.lock.R

/**
 * The priorityleve given here is only stored; no radio button is checked from it until updateLeve
 * runs.
 */
class SelectorPriorityDialogSDB constructor(mcontext: Context? = null, var priorityleve: Int? = -1) : YNCommonDialogSDB() {

    private var mListener: DismissListener? = null
    private var mSelectorPriorityListener: SelectorPriorityListener? = null

    /**
     * The listener fires before the dialog closes, for cancel and confirm alike, so on confirm
     * getPriority is delivered before onDismiss.
     */
    override fun dismiss() {
        mListener?.onDismiss()
        super.dismiss()
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_selector_priority
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }


    private fun initView() {


        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        // With no priority listener set, confirm just closes the dialog without reporting
        // anything.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            mSelectorPriorityListener?.let {
                val checkedId = requireView().findViewById<RadioGroup>(R.id.rg_priority).checkedRadioButtonId
                it.getPriority(
                    when (checkedId) {
                        R.id.rb_priority_one -> (requireView().findViewById<RadioButton>(R.id.rb_priority_one)).text.toString()
                        R.id.rb_priority_two -> (requireView().findViewById<RadioButton>(R.id.rb_priority_two)).text.toString()
                        R.id.rb_priority_three -> (requireView().findViewById<RadioButton>(R.id.rb_priority_three)).text.toString()
                        R.id.rb_priority_four -> (requireView().findViewById<RadioButton>(R.id.rb_priority_four)).text.toString()
                        else -> "不重要不紧急"
                    },
                    when (checkedId) {
                        R.id.rb_priority_one -> 0
                        R.id.rb_priority_two -> 1
                        R.id.rb_priority_three -> 2
                        R.id.rb_priority_four -> 3
                        else -> 0
                    }
                )

            }

            dismiss()
        }


    }

    interface DismissListener {
        fun onDismiss()

    }

    interface SelectorPriorityListener {
        fun getPriority(priority: String, leve: Int)
    }

    fun setSelectorPriorityListener(listener: SelectorPriorityListener) {
        mSelectorPriorityListener = listener
    }

    /**
     * requireView throws if the dialog's view has not been created yet or is already destroyed, so
     * call this only while the dialog is shown.
     */
    fun updateLeve(priorityleve: Int? = -1) {
        this.priorityleve = priorityleve
        setLeve()
    }

    /**
     * Null, -1 or any value outside 0 to 3 leaves the current checked button unchanged.
     */
    private fun setLeve() {
        when (priorityleve) {
            0 -> requireView().findViewById<RadioButton>(R.id.rb_priority_one).isChecked=true
            1 -> requireView().findViewById<RadioButton>(R.id.rb_priority_two).isChecked=true
            2 -> requireView().findViewById<RadioButton>(R.id.rb_priority_three).isChecked=true
            3 -> requireView().findViewById<RadioButton>(R.id.rb_priority_four).isChecked=true
        }


    }
}
