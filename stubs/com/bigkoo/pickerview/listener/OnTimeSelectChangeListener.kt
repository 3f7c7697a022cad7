// Stand-in for Android-PickerView's OnTimeSelectChangeListener (library not served): told the date shown
// by the wheels each time one of them is moved. Written from the app's calls.
package com.bigkoo.pickerview.listener

import java.util.Date

fun interface OnTimeSelectChangeListener {
    fun onTimeSelectChanged(date: Date?)
}
