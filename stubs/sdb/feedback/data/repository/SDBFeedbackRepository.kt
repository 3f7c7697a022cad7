// Stand-in (library not served) under the name the app imports: a numeric wheel adapter for WheelView,
// giving the whole numbers min..max; item index 0 is min. Written from SelectorScheduleTimeDialogSDB's calls.
package sdb.feedback.data.repository

import com.contrarywind.adapter.WheelAdapter

class SDBFeedbackRepository(private val min: Int, private val max: Int) : WheelAdapter {
    override fun getItemsCount(): Int = max - min + 1

    override fun getItem(index: Int): Any = min + index
}
