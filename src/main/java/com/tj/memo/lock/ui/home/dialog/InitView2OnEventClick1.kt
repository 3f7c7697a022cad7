package com.tj.memo.lock.ui.home.dialog

class InitView2OnEventClick1 constructor(val initView2: InitView2) : SelectorDateDialogSDB.DismissListener {
    override fun onDismiss() {
        // When the date picker closes, showSoft(1) is called, which differs from the showSoft(0)
        // used when the sheet closes.
        initView2.dialog.showSoft(1)
    }
}
