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
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.startDayTime!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.endDayTime!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.isAllDay,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindType!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindHourTime!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindMineTime!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.repeatType!!,
            com.tj.memo.lock.dao.SDBScheduleDaoBean!!.repeatContent,
        )
        dateDialogSDB.setSelectorTimeListener(object : SelectorDateDialogSDB.SelectorTimeListener {
            // Copies all eight fields back, so the bean takes the dialog's values wholesale,
            // including ones the user left unchanged.
            override fun confirmTime(bean: SDBScheduleTimeBean) {
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.startDayTime = bean.startDayTime
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.endDayTime = bean.endDayTime
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.isAllDay = bean.isAllDay
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindType = bean.remindType
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindHourTime = bean.remindHourTime
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.remindMineTime = bean.remindMineTime
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.repeatType = bean.repeatType
                com.tj.memo.lock.dao.SDBScheduleDaoBean!!.repeatContent = bean.repeatContent
            }

        })
        dateDialogSDB.showDialog(activity.supportFragmentManager)
    }

}
