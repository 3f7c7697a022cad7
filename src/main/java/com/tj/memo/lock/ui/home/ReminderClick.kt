package com.tj.memo.lock.ui.home

import com.tj.memo.lock.bean.SDBScheduleTimeBean
import com.tj.memo.lock.ui.home.dialog.SelectorDateDialogSDB
import com.tj.memo.lock.utils.RxUtils

/**
 * Opens the reminder dialog prefilled with every time, remind and repeat field of the current
 * schedule bean.
 */
class ReminderClick(var activity: EditNoteActivitySDB) : RxUtils.OnEvent {

    override fun onEventClick() {
        // Every value except repeatContent is forced non-null with !!, so a bean missing any of
        // them throws before the dialog appears.
        val dateDialogSDB = SelectorDateDialogSDB(
            activity,
            3,
            false,
            activity.SDBScheduleDaoBean!!.startDayTime!!,
            activity.SDBScheduleDaoBean!!.endDayTime!!,
            activity.SDBScheduleDaoBean!!.isAllDay,
            activity.SDBScheduleDaoBean!!.remindType!!,
            activity.SDBScheduleDaoBean!!.remindHourTime!!,
            activity.SDBScheduleDaoBean!!.remindMineTime!!,
            activity.SDBScheduleDaoBean!!.repeatType!!,
            activity.SDBScheduleDaoBean!!.repeatContent,
        )
        dateDialogSDB.setSelectorTimeListener(object : SelectorDateDialogSDB.SelectorTimeListener {
            // Copies all eight fields back, so the bean takes the dialog's values wholesale,
            // including ones the user left unchanged.
            override fun confirmTime(bean: SDBScheduleTimeBean) {
                activity.SDBScheduleDaoBean!!.startDayTime = bean.startDayTime
                activity.SDBScheduleDaoBean!!.endDayTime = bean.endDayTime
                activity.SDBScheduleDaoBean!!.isAllDay = bean.isAllDay
                activity.SDBScheduleDaoBean!!.remindType = bean.remindType
                activity.SDBScheduleDaoBean!!.remindHourTime = bean.remindHourTime
                activity.SDBScheduleDaoBean!!.remindMineTime = bean.remindMineTime
                activity.SDBScheduleDaoBean!!.repeatType = bean.repeatType
                activity.SDBScheduleDaoBean!!.repeatContent = bean.repeatContent
            }

        })
        dateDialogSDB.showDialog(activity.supportFragmentManager)
    }

}
