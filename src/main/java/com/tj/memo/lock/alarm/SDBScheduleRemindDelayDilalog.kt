/*
 * Dialog for picking one of six delay choices for a schedule reminder and passing the choice to a
 * listener. initView wires each option view to setType, which repaints all six option backgrounds
 * and records the chosen index in delayTime. The confirm button then hands delayTime to the
 * listener and closes the dialog. The listener must be set before confirm is pressed, or the tap
 * does nothing. The view must exist before initView or setType run, since both dereference it with
 * !!.
 */
package com.tj.memo.lock.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.home.dialog.YNCommonDialogSDB
import com.tj.memo.lock.utils.RxUtils

class SDBScheduleRemindDelayDilalog(mcontext: Context? = null) : YNCommonDialogSDB() {

    private var mScheduleDelayListener: ScheduleDelayListener? = null
    /**
     * Holds the option index 1..6, not a time span. It defaults to 1 although no option is
     * highlighted until one is tapped, so confirming straight away reports 1.
     */
    private var delayTime: Int = 1

    interface ScheduleDelayListener {
        fun scheduleDelay(time: Int)
    }

    private fun initView() {
        // Each option is registered through RxUtils.doubleClick with its own fixed index. For
        // example, the third view passes 3 to setType.
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_delay_one), object : RxUtils.OnEvent {
            override fun onEventClick() {
                setType(1)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_delay_two), object : RxUtils.OnEvent {
            override fun onEventClick() {
                setType(2)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_delay_three), object : RxUtils.OnEvent {
            override fun onEventClick() {
                setType(3)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_delay_four), object : RxUtils.OnEvent {
            override fun onEventClick() {
                setType(4)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_delay_five), object : RxUtils.OnEvent {
            override fun onEventClick() {
                setType(5)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_delay_six), object : RxUtils.OnEvent {
            override fun onEventClick() {
                setType(6)
            }
        })
        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_confim), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // dismiss sits inside let, so with no listener set the dialog neither reports nor
                // closes.
                mScheduleDelayListener?.let {
                    it.scheduleDelay(delayTime)
                    dismiss()
                }
            }
        })
    }

    // Resets all delay options to the unselected background, then highlights the chosen one
    private fun setType(index: Int) {
        view!!.findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.bg_delay_normal)
        view!!.findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.bg_delay_normal)
        view!!.findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.bg_delay_normal)
        view!!.findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.bg_delay_normal)
        view!!.findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.bg_delay_normal)
        view!!.findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.bg_delay_normal)
        // Stored before the when, so an index outside 1..6 is still kept while every option is
        // left unhighlighted.
        delayTime = index
        when (index) {
            1 -> view!!.findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.bg_delay_selected)
            2 -> view!!.findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.bg_delay_selected)
            3 -> view!!.findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.bg_delay_selected)
            4 -> view!!.findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.bg_delay_selected)
            5 -> view!!.findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.bg_delay_selected)
            6 -> view!!.findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.bg_delay_selected)
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setScheduleDelayListener(listener: ScheduleDelayListener) {
        this.mScheduleDelayListener = listener
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView is called here because the findViewById lookups need the created view.
        initView()
    }

    /**
     * This layout must contain the six delay TextViews and tv_confim, because initView and setType
     * look them up by these ids.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_schedule_remind_delay
    }
}
