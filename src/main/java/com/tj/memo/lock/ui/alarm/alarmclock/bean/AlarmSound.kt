/*
 * Data holder pairing a sound's title and uri with a fixed id.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

data class AlarmSound(val id: Int,var title:String,var uri:String)
