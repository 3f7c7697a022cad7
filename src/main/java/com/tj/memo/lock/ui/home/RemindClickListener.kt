/*
 * Shows the cached reminder dialog, seeded with the schedule's all-day flag, reminder hour, minute
 * and type. It writes the chosen reminder back to the schedule and then refreshes the reminder
 * display.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.ui.home.dialog.SelectorRemindTimeDialogSDB
import com.tj.memo.lock.utils.RxUtils

class RemindClickListener(val activity: EditNoteActivitySDB) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (activity.selectorRemindTimeDialog == null) {
            activity.selectorRemindTimeDialog = SelectorRemindTimeDialogSDB(activity)
        }
        activity.selectorRemindTimeDialog!!.setSelectorRemindTimeListener(object : SelectorRemindTimeDialogSDB.SelectorRemindTimeListener {
            override fun remindTime(remindContent: String, remindType: Int, hourTime: String?, minuteTime: String?) {
                activity.scheduleBean!!.remindType = remindType
                // Hour and minute are stored only for types below 7, and for higher types the
                // previous values stay on the bean. For example, type 3 with "09" and "30" saves
                // both values, while type 7 saves only the type.
                if (remindType < 7){
                    activity.scheduleBean!!.remindHourTime = hourTime
                    activity.scheduleBean!!.remindMineTime = minuteTime
                }
                activity.updateRemind()
            }
        })
        activity.selectorRemindTimeDialog!!.showNow(activity.supportFragmentManager,"selectorRemindTimeDialog")
        // The dialog is seeded after showNow so the added dialog gets the current values. This
        // throws if remindType is null.
        activity.selectorRemindTimeDialog!!.updateRemindType(activity.scheduleBean!!.isAllDay,
            activity.scheduleBean!!.remindHourTime,activity.scheduleBean!!.remindMineTime,activity.scheduleBean!!.remindType!!)
    }

}
