package com.tj.memo.lock.ui.home.dialog

import android.widget.TextView

import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBScheduleTimeBean

import java.text.SimpleDateFormat

class InitView2OnEventClick2 constructor(val initView2: InitView2) : SelectorDateDialogSDB.SelectorTimeListener {
    override fun confirmTime(SDBScheduleTimeBean: SDBScheduleTimeBean) {

        // The label shows only month and day, so a range spanning years reads the same as one
        // within a year; the pattern follows the default locale.
        val displayStartTime = SimpleDateFormat("MM月dd日").format(SDBScheduleTimeBean.startDayTime)
        val displayEndTime = SimpleDateFormat("MM月dd日").format(SDBScheduleTimeBean.endDayTime)


        val tv_time_show = initView2.dialog.view!!.findViewById<TextView>(R.id.tvTimeShow)
        // Shown as "start- end", using the same month/day pattern for both ends.
        tv_time_show.text = ("$displayStartTime- $displayEndTime")
        //开始时间
        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.startDayTime = (SDBScheduleTimeBean.startDayTime)
        //结束时间
        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.endDayTime = (SDBScheduleTimeBean.endDayTime)
        //是否设置全天
        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.allDay = (SDBScheduleTimeBean.isAllDay)
        //提醒类型
        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindType = (SDBScheduleTimeBean.remindType)
        //提醒提前时间

        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindHourTime = (SDBScheduleTimeBean.remindHourTime)

        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindMineTime = (SDBScheduleTimeBean.remindMineTime)
        //重复类型


        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.repeatType = (SDBScheduleTimeBean.repeatType)
        //重复内容

        com.tj.memo.lock.dao.SDBScheduleDaoBean!!.repeatContent = (SDBScheduleTimeBean.repeatContent)
    }
}
