// Stand-in for XPopup's OnCancelListener (library not served): told when a confirm popup's cancel button
// is pressed. Written from the app's calls.
package com.lxj.xpopup.interfaces

interface OnCancelListener {
    fun onCancel()
}
