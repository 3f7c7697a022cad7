// Stand-in for Android-PickerView's OnTimeSelectListener (library not served): told the chosen date when
// the picker's confirm button is pressed. Written from the app's calls.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}
