/*
 * Holds one alarm's settings as mutable fields in a data class, so equality, hashing and copy
 * cover every constructor property.
 */
package com.tj.memo.lock.ui.alarm.alarmclock.bean

/**
 * Only the first nine parameters lack defaults; isVibrate defaults to true, type to 1, and all the
 * rest to 0.
 */
data class Alarm(
        var id: Int,
        var timeInMinutes: Int,
        var days: Int,
        var isEnabled: Boolean,
        var soundTitle: String,
        var soundUri: String,
        var label: String,
        var volume: Int,
        var delayTimeInMinutes: Int,
        var isVibrate: Boolean = true,


var		type :Int =1 ,
var		delayTimeMinutes :Int =0 ,

var		delayTimeHour :Int =0 ,
var		delayTimeDay :Int =0 ,
var		delayTimeMonth :Int=0 ,
var		beginDateYear :Int =0 ,
var		beginDateMonth :Int =0 ,
var		beginDateDay :Int =0 ,
var		beginDateHour :Int =0 ,
var		beginDateMinute :Int =0 ,



) {
    /**
     * Replaces the generated toString with one that lists the same fields in constructor order,
     * but puts single quotes around soundTitle, soundUri and label.
     */
    override fun toString(): String {
        return "Alarm(id=$id, timeInMinutes=$timeInMinutes, days=$days, isEnabled=$isEnabled" +
                ", soundTitle='$soundTitle', soundUri='$soundUri', label='$label', volume=" +
                "$volume, delayTimeInMinutes=$delayTimeInMinutes, isVibrate=$isVibrate, type=$type" +
                ", delayTimeMinutes=$delayTimeMinutes, delayTimeHour=$delayTimeHour, delayTimeDay=" +
                "$delayTimeDay, delayTimeMonth=$delayTimeMonth, beginDateYear=$beginDateYear" +
                ", beginDateMonth=$beginDateMonth, beginDateDay=$beginDateDay, beginDateHour=" +
                "$beginDateHour, beginDateMinute=$beginDateMinute)"
    }
}
