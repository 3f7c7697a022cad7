package com.tj.memo.lock.ui.huoshan.page

/** The special-effect dialog of the display page; the page only keeps a field of this type. */
class FXUseSpecialEffectDialog
