package com.tj.memo.lock.ui.home

import com.tj.memo.lock.bean.SDBScheduleTimeBean
import com.tj.memo.lock.ui.home.dialog.SelectorDateDialogSDB
import com.tj.memo.lock.utils.RxUtils

/**
 * Opens the date range dialog with only start, end and all-day, leaving reminder fields out of the
 * dialog.
 */
class DateRangeClick(var activity: EditNoteActivitySDB) : RxUtils.OnEvent {

    override fun onEventClick() {
        val dateDialogSDB = SelectorDateDialogSDB(
            activity,
            2,
            true,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.startDayTime!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.endDayTime!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.isAllDay,
        )
        dateDialogSDB.setSelectorTimeListener(object : SelectorDateDialogSDB.SelectorTimeListener {
            override fun confirmTime(bean: SDBScheduleTimeBean) {
                // Switching all-day on or off resets the reminder first, since a reminder chosen
                // for the old mode may not fit the new one.
                if (com.tj.memo.lock.dao.SDBScheduleDaoBean!!.isAllDay != bean.isAllDay) {
                    activity.retoreRemindDate()
                }
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.startDayTime = bean.startDayTime
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.endDayTime = bean.endDayTime
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.isAllDay = bean.isAllDay
                // Refreshes the displayed start and end only after the bean holds the new values.
                activity.updateStartTime()
                activity.updateEndTime()
            }

        })
        dateDialogSDB.showDialog(activity.supportFragmentManager)
    }

}
