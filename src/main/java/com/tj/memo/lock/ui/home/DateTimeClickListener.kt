package com.tj.memo.lock.ui.home

import com.tj.memo.lock.bean.SDBScheduleTimeBean
import com.tj.memo.lock.ui.home.dialog.SelectorDateDialogSDB
import com.tj.memo.lock.utils.RxUtils

/**
 * Opens the date/time selector from the schedule currently held in SDBScheduleDaoBean; throws if
 * that bean or its start or end time is null.
 */
class DateTimeClickListener(val activity: EditNoteActivitySDB) : RxUtils.OnEvent {
    override fun onEventClick() {
        var showDialog =  SelectorDateDialogSDB(
            activity,2, false,
            activity.SDBScheduleDaoBean!!.startDayTime!!,activity.SDBScheduleDaoBean!!.endDayTime!!,
            activity.SDBScheduleDaoBean!!.isAllDay
        )
        showDialog.setSelectorTimeListener (object : SelectorDateDialogSDB.SelectorTimeListener {
            override fun confirmTime(bean: SDBScheduleTimeBean) {
                // Reminder dates are reset only when the all-day flag changes, and this runs
                // before the new times are written back.
                if (activity.SDBScheduleDaoBean!!.isAllDay != bean.isAllDay){
                    activity.retoreRemindDate()
                }
                activity.SDBScheduleDaoBean!!.startDayTime = bean.startDayTime
                activity.SDBScheduleDaoBean!!.endDayTime = bean.endDayTime
                activity.SDBScheduleDaoBean!!.isAllDay = bean.isAllDay
                // Both labels are refreshed after all three fields are stored, so they show the
                // confirmed values.
                activity.updateStartTime()
                activity.updateEndTime()
            }

        })

        showDialog.showDialog(activity.supportFragmentManager)
    }

}
