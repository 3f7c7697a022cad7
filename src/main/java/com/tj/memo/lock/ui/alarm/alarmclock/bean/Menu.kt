/*
 * Data holder pairing a mutable name with a mutable Int resource value.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

data class Menu(var name:String,var resource:Int)
