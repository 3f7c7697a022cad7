/*
 * Shows the cached repeat dialog for the schedule, passing in its start time and current repeat
 * type. On selection it stores the repeat type and label, then refreshes the repeat display.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.ui.home.dialog.SelectorRepeatTimeDialogSDB
import com.tj.memo.lock.utils.RxUtils

class RepeatClickListener(val activity: EditNoteActivitySDB) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (activity.selectorRepeatTimeDialog == null) {
            activity.selectorRepeatTimeDialog = SelectorRepeatTimeDialogSDB(activity)
        }
        // The start time is set on every click, not only at creation, so a reused dialog sees any
        // start time changed since.
        activity.selectorRepeatTimeDialog!!.startTime = activity.scheduleBean!!.startDayTime!!
        activity.selectorRepeatTimeDialog!!.setSelectorRepeatTimeListener(object : SelectorRepeatTimeDialogSDB.SelectorRepeatTimeListener {
            override fun repeatTime(repeatContent: String, repeatType: Int) {
                activity.scheduleBean!!.repeatType = repeatType
                activity.scheduleBean!!.repeatContent = repeatContent
                activity.updateRepeat()
            }

        })
        activity.selectorRepeatTimeDialog!!.showNow(activity.supportFragmentManager,"selectorRepeatTimeDialog")
        // This is called after showNow so the dialog is already added, and it throws if repeatType
        // is null.
        activity.selectorRepeatTimeDialog!!.updateRepeat(activity.scheduleBean!!.repeatType!!)
    }

}
