package com.tj.memo.lock.ui.home.dialog

import android.widget.TextView

import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBScheduleTimeBean

import java.text.SimpleDateFormat

class SDBBottomScheduleCreateDialogDateSelected constructor(val dateClick: SDBBottomScheduleCreateDialogDateClick) : SelectorDateDialogSDB.SelectorTimeListener {
    override fun confirmTime(SDBScheduleTimeBean: SDBScheduleTimeBean) {

        // The label shows only month and day, so a range spanning years reads the same as one
        // within a year; the pattern follows the default locale.
        val displayStartTime = SimpleDateFormat("MM月dd日").format(SDBScheduleTimeBean.startDayTime)
        val displayEndTime = SimpleDateFormat("MM月dd日").format(SDBScheduleTimeBean.endDayTime)


        val tv_time_show = dateClick.owner.view!!.findViewById<TextView>(R.id.tvTimeShow)
        // Shown as "start- end", using the same month/day pattern for both ends.
        tv_time_show.text = ("$displayStartTime- $displayEndTime")
        //开始时间
        dateClick.owner.SDBScheduleDaoBean!!.startDayTime = (SDBScheduleTimeBean.startDayTime)
        //结束时间
        dateClick.owner.SDBScheduleDaoBean!!.endDayTime = (SDBScheduleTimeBean.endDayTime)
        //是否设置全天
        dateClick.owner.SDBScheduleDaoBean!!.isAllDay = (SDBScheduleTimeBean.isAllDay)
        //提醒类型
        dateClick.owner.SDBScheduleDaoBean!!.remindType = (SDBScheduleTimeBean.remindType)
        //提醒提前时间

        dateClick.owner.SDBScheduleDaoBean!!.remindHourTime = (SDBScheduleTimeBean.remindHourTime)

        dateClick.owner.SDBScheduleDaoBean!!.remindMineTime = (SDBScheduleTimeBean.remindMineTime)
        //重复类型


        dateClick.owner.SDBScheduleDaoBean!!.repeatType = (SDBScheduleTimeBean.repeatType)
        //重复内容

        dateClick.owner.SDBScheduleDaoBean!!.repeatContent = (SDBScheduleTimeBean.repeatContent)
    }
}
