// Stand-in for XPopup's OnConfirmListener (library not served): told when a confirm popup's confirm button
// is pressed. Written from the app's calls.
package com.lxj.xpopup.interfaces

interface OnConfirmListener {
    fun onConfirm()
}
