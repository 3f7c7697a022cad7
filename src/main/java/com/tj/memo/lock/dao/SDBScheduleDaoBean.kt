/*
 * Describes one schedule row. Room maps each var to a column of the "schedule" table and generates
 * the id on insert. Times are held as Long values, and the reminder hour and minute are held as
 * two-character strings. Most fields are nullable and start with defaults.
 */
package com.tj.memo.lock.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SDBScheduleDaoBean.TABLE_NAME)
class SDBScheduleDaoBean {

    /**
     * Leave this at 0 on new beans so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var isComplate: Boolean = false;      /* 完成日程*/

    var isPostpone: Boolean = false;      /*延迟*/

    var isWaitTransact: Boolean = false   /*待办*/

    var scheduleTitle: String? = ""      /* 日程标题*/

    /**
     * queryScheduleByTime compares startDayTime and endDayTime directly with its bounds, so both
     * must use the same unit as those bounds.
     */
    var startDayTime: Long? = 0L        /*开始时间*/

    var endDayTime: Long? = 0L          /*结束時間*/

    var isAllDay: Boolean = true;       /* 全天*/

    var remindType: Int? = 0             /* 提醒类型*/

    /**
     * The hour and minute are stored as text. For example, "09" and "00" mean nine o'clock.
     */
    var remindHourTime: String? = "09"  /* 提醒时间(时)*/

    var remindMineTime: String? = "00"  /* 提醒时间(分)*/

    var repeatContent: String? = ""     /* 重复内容*/

    var repeatType: Int? = 0            /* 重复类型*/

    var priorityleve: Int? = 0           /* 優先等級*/

    var priorityContent: String? = ""   /* 優先等級 內容*/

    var projectName: String? = ""       /* 项目名*/

    var iconLevel: Int? = 0             /* 图标等级*/

    var iconColorLevel: Int? = 0       /* 图标颜色等级*/

    var childTasks: String? = ""        /* 子任务*/

    var images: String? = ""            /* 图片*/

    var monthViewBackground: String? = "monthbg_color_1" /* 背景color*/

    var remark: String? = ""            /* 备注*/

    var creatTime: Long? = 0L           /*创建时间*/


    companion object {
        /**
         * The DAO queries write "schedule" literally, so renaming this constant also requires
         * changing them.
         */
        const val TABLE_NAME = "schedule"
    }


}
