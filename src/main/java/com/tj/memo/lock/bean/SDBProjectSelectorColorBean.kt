package com.tj.memo.lock.bean

/** One colour of the colour picker: its level and whether it is the chosen one. */
class SDBProjectSelectorColorBean {
    /**
     * Starts at level 0 and not selected.
     */
    var iconColorLevel: Int = 0
    var isSelector: Boolean = false
}
