/*
 * Handles a click that opens a date selector seeded from the activity's scheduleBean start day,
 * end day and all-day flag. On confirmation it copies the chosen values back into that bean and
 * refreshes the start and end time displays.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.bean.SDBScheduleTimeBean
import com.tj.memo.lock.ui.home.dialog.SelectorDateDialogSDB
import com.tj.memo.lock.utils.RxUtils

class DateRangeClick(var activity: EditNoteActivitySDB) : RxUtils.OnEvent {

    override fun onEventClick() {
        // Each !! read throws if scheduleBean, startDayTime or endDayTime is null when the click
        // arrives.
        val dateDialogSDB = SelectorDateDialogSDB(
            activity,
            2,
            true,
            activity.scheduleBean!!.startDayTime!!,
            activity.scheduleBean!!.endDayTime!!,
            activity.scheduleBean!!.isAllDay,
        )
        dateDialogSDB.setSelectorTimeListener(object : SelectorDateDialogSDB.SelectorTimeListener {
            override fun confirmTime(bean: SDBScheduleTimeBean) {
                // retoreRemindDate runs only when the all-day flag changes. It runs before the new
                // values are written, so it still sees the bean's old state.
                if (activity.scheduleBean!!.isAllDay != bean.isAllDay) {
                    activity.retoreRemindDate()
                }
                activity.scheduleBean!!.startDayTime = bean.startDayTime
                activity.scheduleBean!!.endDayTime = bean.endDayTime
                activity.scheduleBean!!.isAllDay = bean.isAllDay
                activity.updateStartTime()
                activity.updateEndTime()
            }

        })
        dateDialogSDB.showDialog(activity.supportFragmentManager)
    }

}
