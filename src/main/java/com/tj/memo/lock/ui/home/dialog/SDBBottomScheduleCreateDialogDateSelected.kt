/*
 * Receives the range chosen in the date selector. It shows the range as start and end day in the
 * owner's tvTimeShow and copies each chosen field onto the owner's scheduleBean.
 */
package com.tj.memo.lock.ui.home.dialog

import android.widget.TextView

import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBScheduleTimeBean

import java.text.SimpleDateFormat

class SDBBottomScheduleCreateDialogDateSelected constructor(val dateClick: SDBBottomScheduleCreateDialogDateClick) : SelectorDateDialogSDB.SelectorTimeListener {
    override fun confirmTime(timeBean: SDBScheduleTimeBean) {

        // Month and day only: 5 March to 7 March shows "03月05日- 03月07日".
        val displayStartTime = SimpleDateFormat("MM月dd日").format(timeBean.startDayTime)
        val displayEndTime = SimpleDateFormat("MM月dd日").format(timeBean.endDayTime)


        // The owner's view and its scheduleBean must both be non-null here; each !! throws
        // otherwise.
        val tv_time_show = dateClick.owner.view!!.findViewById<TextView>(R.id.tvTimeShow)
        tv_time_show.text = ("$displayStartTime- $displayEndTime")
        //开始时间
        dateClick.owner.scheduleBean!!.startDayTime = (timeBean.startDayTime)
        //结束时间
        dateClick.owner.scheduleBean!!.endDayTime = (timeBean.endDayTime)
        //是否设置全天
        dateClick.owner.scheduleBean!!.isAllDay = (timeBean.isAllDay)
        //提醒类型
        dateClick.owner.scheduleBean!!.remindType = (timeBean.remindType)
        //提醒提前时间

        dateClick.owner.scheduleBean!!.remindHourTime = (timeBean.remindHourTime)

        dateClick.owner.scheduleBean!!.remindMineTime = (timeBean.remindMineTime)
        //重复类型


        dateClick.owner.scheduleBean!!.repeatType = (timeBean.repeatType)
        //重复内容

        dateClick.owner.scheduleBean!!.repeatContent = (timeBean.repeatContent)
    }
}
