/*
 * Opens a date/time picker dialog seeded with the edited schedule's start, end and all-day values.
 * On confirm, it copies the picked values back into that schedule and refreshes the activity's
 * start and end displays.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.bean.SDBScheduleTimeBean
import com.tj.memo.lock.ui.home.dialog.SelectorDateDialogSDB
import com.tj.memo.lock.utils.RxUtils

/**
 * Opens the date/time selector from the schedule currently held in scheduleBean; throws if
 * that bean or its start or end time is null.
 */
class DateTimeClickListener(val activity: EditNoteActivitySDB) : RxUtils.OnEvent {
    override fun onEventClick() {
        var showDialog =  SelectorDateDialogSDB(
            activity,2, false,
            activity.scheduleBean!!.startDayTime!!,activity.scheduleBean!!.endDayTime!!,
            activity.scheduleBean!!.isAllDay
        )
        showDialog.setSelectorTimeListener (object : SelectorDateDialogSDB.SelectorTimeListener {
            override fun confirmTime(bean: SDBScheduleTimeBean) {
                // This check runs before isAllDay is overwritten below, because it needs the old
                // value. retoreRemindDate is called only when the all-day flag actually changes.
                if (activity.scheduleBean!!.isAllDay != bean.isAllDay){
                    activity.retoreRemindDate()
                }
                activity.scheduleBean!!.startDayTime = bean.startDayTime
                activity.scheduleBean!!.endDayTime = bean.endDayTime
                activity.scheduleBean!!.isAllDay = bean.isAllDay
                // Both refreshes run after all three fields are written, so they read the new
                // values.
                activity.updateStartTime()
                activity.updateEndTime()
            }

        })

        showDialog.showDialog(activity.supportFragmentManager)
    }

}
