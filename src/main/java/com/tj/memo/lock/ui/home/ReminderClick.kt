/*
 * Opens the date selector with the bean's full timing state: day range, all-day flag, remind type
 * and time, and repeat settings. On confirmation it copies each of those values back into
 * scheduleBean.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.bean.SDBScheduleTimeBean
import com.tj.memo.lock.ui.home.dialog.SelectorDateDialogSDB
import com.tj.memo.lock.utils.RxUtils

class ReminderClick(var activity: EditNoteActivitySDB) : RxUtils.OnEvent {

    override fun onEventClick() {
        // Each !! throws on null, so startDayTime, endDayTime, remindType, remindHourTime,
        // remindMineTime and repeatType must be set before this click. repeatContent is passed
        // without that check.
        val dateDialogSDB = SelectorDateDialogSDB(
            activity,
            3,
            false,
            activity.scheduleBean!!.startDayTime!!,
            activity.scheduleBean!!.endDayTime!!,
            activity.scheduleBean!!.isAllDay,
            activity.scheduleBean!!.remindType!!,
            activity.scheduleBean!!.remindHourTime!!,
            activity.scheduleBean!!.remindMineTime!!,
            activity.scheduleBean!!.repeatType!!,
            activity.scheduleBean!!.repeatContent,
        )
        dateDialogSDB.setSelectorTimeListener(object : SelectorDateDialogSDB.SelectorTimeListener {
            // Unlike the date range handler, this callback neither calls retoreRemindDate nor
            // refreshes the start and end time displays. It only overwrites the bean fields.
            override fun confirmTime(bean: SDBScheduleTimeBean) {
                activity.scheduleBean!!.startDayTime = bean.startDayTime
                activity.scheduleBean!!.endDayTime = bean.endDayTime
                activity.scheduleBean!!.isAllDay = bean.isAllDay
                activity.scheduleBean!!.remindType = bean.remindType
                activity.scheduleBean!!.remindHourTime = bean.remindHourTime
                activity.scheduleBean!!.remindMineTime = bean.remindMineTime
                activity.scheduleBean!!.repeatType = bean.repeatType
                activity.scheduleBean!!.repeatContent = bean.repeatContent
            }

        })
        dateDialogSDB.showDialog(activity.supportFragmentManager)
    }

}
