// Stand-in for Android-PickerView's NumericWheelAdapter (library not served): a wheel adapter for
// WheelView giving the whole numbers min..max; item index 0 is min. Written from SelectorScheduleTimeDialogSDB's calls.
package com.bigkoo.pickerview.adapter

import com.contrarywind.adapter.WheelAdapter

class NumericWheelAdapter(private val min: Int, private val max: Int) : WheelAdapter {
    override fun getItemsCount(): Int = max - min + 1

    /**
     * An index out of range gives min + index here, unlike the library, which returns 0.
     */
    override fun getItem(index: Int): Any = min + index
}
