// Stand-in for XPopup's PopupAnimation (library not served): how a popup enters and leaves. Only the value
// the app uses; XPopup.Builder shows it with the platform's scale-and-fade dialog animation.
package com.lxj.xpopup.enums

enum class PopupAnimation {
    ScaleAlphaFromCenter
}
