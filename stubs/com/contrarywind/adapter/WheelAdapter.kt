// Stand-in for Android-PickerView's WheelAdapter (library not served): the item source of a WheelView,
// written from the app's callers (a numeric adapter is assigned to WheelView.adapter).
package com.contrarywind.adapter

interface WheelAdapter {
    fun getItemsCount(): Int

    fun getItem(index: Int): Any
}
