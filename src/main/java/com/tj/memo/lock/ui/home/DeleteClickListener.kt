/*
 * Deletes the edited schedule through the view model. Once keyEvent emits the "delete_schedule"
 * tag, it finishes the activity with result code 101. It does nothing when scheduleBean is null.
 */
package com.tj.memo.lock.ui.home

import androidx.lifecycle.Observer
import com.tj.memo.lock.utils.RxUtils

class DeleteClickListener(val activity: EditNoteActivitySDB) : RxUtils.OnEvent {
    override fun onEventClick() {
        activity.scheduleBean?.let {
            var vm = activity.mViewModel
            vm.deleteSchedule(it,"delete_schedule")
            vm.keyEvent.observe(activity,object : Observer<String>{
                override fun onChanged(value: String) {
                    // Other keyEvent values are ignored.
                    if (value.equals("delete_schedule")){
                        activity.setResult(101)
                        activity.finish()
                    }
                }
            })
        }
    }
}
