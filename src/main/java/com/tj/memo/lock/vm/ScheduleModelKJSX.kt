/*
 * Holds schedule data for the UI and runs the schedule repository's range query, lookup by id,
 * insert, update and delete. Each method wraps its work in launchTask, swaps the target LiveData
 * field for a new empty instance, then starts a viewModelScope coroutine that calls the repository
 * and posts the result or the caller's key event. Because the field is replaced, observers must
 * read it again after each call to see the new value.
 */
package com.tj.memo.lock.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.memo.lock.repository.SDBScheduleRepository
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.vm.base.SXBaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ScheduleModelKJSX(private val scheduleRepository: SDBScheduleRepository)  :  SXBaseViewModel() {

    /**
     * Holds the result of the latest queryScheduleByTime call.
     */
    var scheduleList : MutableLiveData<List<SDBScheduleDaoBean>> = MutableLiveData()

    var selectedSchedule : MutableLiveData<SDBScheduleDaoBean> = MutableLiveData()

    var dayTime : MutableLiveData<Long> = MutableLiveData()

    /**
     * Holds the tag passed to the latest write method; it is set only after the repository write
     * returns, so observers treat it as a completion signal.
     */
    var keyEvent : MutableLiveData<String> = MutableLiveData()


    fun queryScheduleByTime(startDayTime: Long, endDayTime: Long): Job {
        return launchTask {
            // Observers still attached to the old instance never receive this result.
            scheduleList = MutableLiveData()
            viewModelScope.launch {
                scheduleList.value = scheduleRepository.queryScheduleByTime(startDayTime,endDayTime)
            }
        }
    }
    fun updateSchedule(schedule: SDBScheduleDaoBean, keyEvent: String): Job {
        return launchTask {
            this@ScheduleModelKJSX.keyEvent = MutableLiveData()
            viewModelScope.launch {
                scheduleRepository.updateSchedule(schedule)
                this@ScheduleModelKJSX.keyEvent.value = keyEvent
            }
        }
    }

    fun querySchedule(id: Int) :Job {
        return launchTask {
            selectedSchedule = MutableLiveData()
            viewModelScope.launch { selectedSchedule.value = scheduleRepository.queryScheduleById(id) }
        }
    }

    fun insertSchedule(schedule: SDBScheduleDaoBean, keyEvent: String): Job {
        return launchTask {
            this@ScheduleModelKJSX.keyEvent = MutableLiveData()
            this@ScheduleModelKJSX.dayTime = MutableLiveData()
            viewModelScope.launch {
                // The generated row id comes back as a Long and is narrowed to Int, then stored on
                // the bean the caller passed in.
                schedule.id = scheduleRepository.insertSchedule(schedule).toInt()
                this@ScheduleModelKJSX.keyEvent.value = keyEvent
            }
        }
    }
    fun deleteSchedule(schedule: SDBScheduleDaoBean, keyEvent: String): Job {
        return launchTask {
            this@ScheduleModelKJSX.keyEvent = MutableLiveData()
            viewModelScope.launch {
                scheduleRepository.deleteSchedule(schedule)
                this@ScheduleModelKJSX.keyEvent.value = keyEvent
            }
        }
    }
}
