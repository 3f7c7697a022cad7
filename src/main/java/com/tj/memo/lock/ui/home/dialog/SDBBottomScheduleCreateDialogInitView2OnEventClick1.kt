package com.tj.memo.lock.ui.home.dialog

class SDBBottomScheduleCreateDialogInitView2OnEventClick1 constructor(val initView2: SDBBottomScheduleCreateDialogInitView2) : SelectorDateDialogSDB.DismissListener {
    override fun onDismiss() {
        // When the date picker closes, showSoft(1) is called, which differs from the showSoft(0)
        // used when the sheet closes.
        initView2.owner.showSoft(1)
    }
}
