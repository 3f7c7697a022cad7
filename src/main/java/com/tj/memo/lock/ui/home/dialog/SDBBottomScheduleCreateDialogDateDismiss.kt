/*
 * Relays the date selector's dismissal to the owning dialog by calling its showSoft(1).
 */
package com.tj.memo.lock.ui.home.dialog

class SDBBottomScheduleCreateDialogDateDismiss constructor(val dateClick: SDBBottomScheduleCreateDialogDateClick) : SelectorDateDialogSDB.DismissListener {
    override fun onDismiss() {
        dateClick.owner.showSoft(1)
    }
}
