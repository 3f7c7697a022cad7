/*
 * Persists alarms as one Gson JSON array under the ddnz_alarm key of ZSMmkvUtil. Every edit reads
 * the whole list through getAlarmList, changes it in memory and writes it all back through
 * setAlarmList, matching alarms by id.
 */
package com.tj.memo.lock.ui.alarm

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tj.memo.lock.ui.alarm.alarmclock.bean.Alarm
import com.tj.memo.lock.utils.ZSMmkvUtil

object  AlarmClockUtils {
    @JvmStatic
    fun getAlarmList(): ArrayList<Alarm> {
        val string : String=ZSMmkvUtil.getString("ddnz_alarm")
        if (TextUtils.isEmpty(string)){
            return ArrayList()
        }
        // Gson creates an ArrayList for a List type, so the result fits the declared ArrayList.
        val  arrList: ArrayList<Alarm> = Gson().fromJson(string, object : TypeToken<List<Alarm>>() {}.type)
        return  arrList
    }

    private  fun setAlarmList(list: MutableList<Alarm>) {
        // An empty list is stored as an empty string, which getAlarmList reads back as an empty
        // list.
        if (list.isEmpty()) {
            ZSMmkvUtil.set("ddnz_alarm","")
        } else {
            ZSMmkvUtil.set("ddnz_alarm",Gson().toJson(list))
        }
    }

    fun clearAlarm() {
        ZSMmkvUtil.set("ddnz_alarm","")
    }

    /**
     * Removes every stored alarm with the item's id; if none match, the unchanged list is still
     * written back.
     */
    fun deleteAlarm(item: Alarm) {
        val alarmList =getAlarmList()
        val iterator: MutableIterator<Alarm> = alarmList.iterator()
        while (iterator.hasNext()) {
            val next: Alarm=iterator.next()
            if (next.id == item.id) {
                iterator.remove()
            }
        }
        setAlarmList(alarmList)
    }

    fun getAlarmWithId(id:Int):Alarm?{
        val iterator: MutableIterator<Alarm> = getAlarmList().iterator()
        while (iterator.hasNext()) {
            val next: Alarm=iterator.next()
            if (next.id == id) {
                return next
            }
        }
        return null
    }

    /**
     * Acts as an upsert: any entry with the same id is dropped first, and the item is appended at
     * the end of the list.
     */
    fun insertAlarm(item: Alarm) {
        val alarmList = getAlarmList()
        val iterator: MutableIterator<Alarm> = alarmList.iterator()
        while (iterator.hasNext()) {
            val next: Alarm=iterator.next()
            if (next.id == item.id) {
                iterator.remove()
            }
        }
        alarmList.add(item)
        setAlarmList(alarmList)
    }

    /**
     * Copies the listed fields onto each stored alarm with a matching id and keeps its position;
     * an id that is not found adds nothing.
     */
    fun updateAlarm(item: Alarm) {
        val alarmList = getAlarmList()
        val iterator: MutableIterator<Alarm> = alarmList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.id == item.id) {
                next.timeInMinutes = item.timeInMinutes
                next.days = item.days
                next.isEnabled = item.isEnabled
                next.soundTitle = item.soundTitle
                next.soundUri = item.soundUri
                next.label = item.label
                next.volume = item.volume
                next.delayTimeInMinutes = item.delayTimeInMinutes
            }
        }
        setAlarmList(alarmList)
    }
}
