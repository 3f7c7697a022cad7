/*
 * A mutable record of one calendar event, identified by the eventId given to the constructor;
 * every other field is public and filled in afterwards.
 */
package com.tj.memo.lock.ui.monthview;

import android.util.Range;

public class CalendarEvent {

    public long eventId;        // 唯一标识

    public String title = "";           // 标题
    public int repeatType;          // 重复类型
    /**
     * The boxed times stay null until set, unlike the strings, which start empty, and repeatCount,
     * remindOffset and reminderType, which start at 1, 0 and 1.
     */
    public Long startTime;           // 开始时间
    public Long endTime;             // 结束时间(可为空)
    public String note = "";          // 备注
    public String label = "";         // 自定义标签
    public String location="";        // 地点
    public int priority;       // 优先级
    public int status;         // 状态

    public Integer repeatCount = 1;  // 重复次数
    public Range<Long> timeSection;    // 时间段
    public Long createTime;     // 创建时间戳
    public Long remindOffset = 0L;     // 提前提醒的时间
    public int colorIndex;     // 颜色索引
    public String tag = "";
    public Integer reminderType = 1;

    public CalendarEvent(long eventId) {
        this.eventId = eventId;
    }
}
