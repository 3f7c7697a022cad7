/*
 * Builds the day cells of a month grid for a selected date and forwards event lists to a
 * MonthDataListener. onDateSelected builds the grid synchronously: it makes cells for the
 * previous, selected and next months, keeps the tail of the previous month that comes before day
 * 1, and adds next-month days until the grid reaches 35 or 42 cells, then calls onDaysLoaded.
 * onDatesSelected instead queues a MonthLoadTask on ThreadPoolUtils' task deque, and that task
 * posts onEventsLoaded to the main thread. Both paths first refresh showWeek from stored settings.
 */
package com.tj.memo.lock.ui.monthview;

import android.os.Handler;
import android.os.Looper;

import com.tj.memo.lock.calendarview.LunarCalendar;
import com.tj.memo.lock.utils.DateUtils;
import com.tj.memo.lock.utils.ZSMmkvUtil;
import com.tj.memo.lock.utils.ZSMonthCalendarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.joda.time.DateTime;

public class MonthViewPresenter implements MonthViewCallbacks.DateSelectListener {
    public MonthViewCallbacks.MonthDataListener callback;
    public int showWeek;

    public MonthViewPresenter(MonthViewCallbacks.MonthDataListener monthDataListener) {
        this.callback = monthDataListener;
    }

    private String lunarTextOf(long dateInMillis) {
        return LunarCalendar.getLunarText(
                DateUtils.INSTANCE.getYear(dateInMillis),
                DateUtils.INSTANCE.getMonth(dateInMillis),
                DateUtils.INSTANCE.getDay(dateInMillis));
    }

    private void refreshShowWeek() {
        showWeek = getMonthShowWeek();
    }

    /**
     * Returns 1 when the stored calendar_start_date int is 0 and 2 for any other value; the result
     * goes to daysBeforeFirst to count the leading cells.
     */
    private int resolveStartDay() {
        int starDay = 1;
        int saveStart = ZSMmkvUtil.getInt("calendar_start_date");
        starDay = saveStart == 0 ? starDay : 2;
        return starDay;
    }

    @Override
    public void onDateSelected(long dateInMillis) {
        refreshShowWeek();
        List<MonthViewDay> curMonthDays = new ArrayList<>();
        List<MonthViewDay> preMonthDays = new ArrayList<>();
        List<MonthViewDay> nextMonthDays = new ArrayList<>();

        int endSpacing = 0;
        DateTime dateTime = new DateTime(dateInMillis);
        int selYear = dateTime.getYear();
        int selMonth = dateTime.getMonthOfYear();
        int startDay = resolveStartDay();
        int beginDay = ZSMonthCalendarUtils.daysBeforeFirst(selYear, selMonth, startDay);

        int preMonthDayCount;//上个月的天数
        if (selMonth == 1) {
            preMonthDayCount = ZSMonthCalendarUtils.daysInMonth(selYear - 1, 12);
        } else {
            preMonthDayCount = ZSMonthCalendarUtils.daysInMonth(selYear, selMonth - 1);
        }
        int curMonthDayCount = ZSMonthCalendarUtils.daysInMonth(selYear, selMonth);
        int nextMonthDayCount;//下个月的天数
        if (selMonth == 12) {
            nextMonthDayCount = ZSMonthCalendarUtils.daysInMonth(selYear + 1, 1);
        } else {
            nextMonthDayCount = ZSMonthCalendarUtils.daysInMonth(selYear, selMonth + 1);
        }

        //创建上月数据
        for (int i = 1; i <= preMonthDayCount; i++) {
            // Each cell keeps the time of day of dateInMillis, since only the month and day of
            // month are changed.
            long dayMillis = dateTime.minusMonths(1).withDayOfMonth(i).getMillis();
            preMonthDays.add(new MonthViewDay(dayMillis,
                    lunarTextOf(dayMillis),
                    getShiftLabel(dayMillis),
                    false,
                    false));
        }

        //创建当前月份数据
        for (int i = 1; i <= curMonthDayCount; i++) {
            long dayMillis = dateTime.withDayOfMonth(i).getMillis();
            //当前时间
            long curMillis = System.currentTimeMillis();
            // Compares the current clock's day, month and year with the loop day and the selected
            // month, so at most one cell per grid is marked today, and none when another month is
            // shown.
            boolean isToday = (DateUtils.INSTANCE.getDay(curMillis) == i && selYear == DateUtils.INSTANCE.getYear(curMillis) && selMonth == DateUtils.INSTANCE.getMonth(curMillis));
            MonthViewDay day = isToday ? new MonthViewDay(dayMillis, lunarTextOf(dayMillis), getShiftLabel(dayMillis), true, true) :
                    new MonthViewDay(dayMillis, lunarTextOf(dayMillis), getShiftLabel(dayMillis), false, true);
            curMonthDays.add(day);
        }

        //设置下月数据
        for (int i = 1; i <= nextMonthDayCount; i++) {
            long dayMillis = dateTime.plusMonths(1).withDayOfMonth(i).getMillis();
            nextMonthDays.add(new MonthViewDay(dayMillis,
                    lunarTextOf(dayMillis),
                    getShiftLabel(dayMillis),
                    false,
                    false));
        }


        //显示上月数据，即显示在本周的上半部分数据
        int needShowPreSize = beginDay;
        // The last beginDay cells of the previous month fill the first row before day 1; for
        // example, beginDay 3 after a 30-day month takes days 28 to 30. beginDay must not exceed
        // the previous month's length.
        List<MonthViewDay> subPreDatas = preMonthDays.subList(preMonthDays.size() - needShowPreSize, preMonthDays.size());

        //展示下周的下半部分数据
        int datasSize = curMonthDays.size() + subPreDatas.size();

        //先添加上月数据
        curMonthDays.addAll(0, subPreDatas);

        //后添加下月数据
        if (datasSize <= 35) {
            endSpacing = 35 - datasSize;
        } else {
            endSpacing = 42 - datasSize;
        }
        // Pads to 35 cells when five rows are enough and to 42 otherwise: 3 leading days plus 30
        // gives 33 and adds 2 next-month days, while 6 plus 31 gives 37 and adds 5.
        for (int i = 0; i < endSpacing; i++) {
            curMonthDays.add(nextMonthDays.get(i));
        }

        if (callback != null) {
            callback.onDaysLoaded(curMonthDays);
        }
    }

    //班次标签，目前固定为“班”
    private String getShiftLabel(long dateInMillis) {
        return "班";
    }


    public MonthViewCallbacks.MonthDataListener getCallback() {
        return this.callback;
    }

    /**
     * Parses the stored monthview_show_week string, which defaults to "1"; a non-numeric value
     * falls back to 1 instead of throwing.
     */
    public final int getMonthShowWeek() {
        int showWeek = 1;
        try {
            showWeek = Integer.parseInt(ZSMmkvUtil.getStringDefault("monthview_show_week", "1"));
        } catch (Exception e) {
            // 解析失败时使用默认值
        }
        return showWeek;
    }

    public class MonthLoadTask implements Runnable {

        public List<Long> selectedDates;  // 选择的日期列表
        public List<CalendarEvent> events;   // 加载到的事件列表
        public boolean forceRefresh;      // 是否强制刷新
        public long startedAt;

        public MonthLoadTask(boolean forceRefresh, List<Long> selectedDates, List<CalendarEvent> events, long startedAt) {
            this.forceRefresh = forceRefresh;
            this.selectedDates = selectedDates;
            this.events = events;
            this.startedAt = startedAt;
        }

        @Override
        public void run() {
            // run executes on a pool thread, so the listener call is posted to the main looper to
            // reach the UI thread.
            Handler handle = new Handler(Looper.getMainLooper());
            handle.post(new MainThreadNotifier());
        }

        public class MainThreadNotifier implements Runnable {
            @Override
            public void run() {
                // Reads the presenter's callback at delivery time, so a listener replaced or
                // cleared after submission is the one used, or none is.
                MonthViewCallbacks.MonthDataListener callback = getPresenter().callback;
                if (callback != null) {
                    callback.onEventsLoaded(events);
                }
            }
        }

        MonthViewPresenter getPresenter() {
            return MonthViewPresenter.this;
        }
    }

    /**
     * Wraps the runnable in a FutureTask with a null result and puts it on ThreadPoolUtils'
     * unbounded deque, where WorkerLoop takes it and hands it to the executor. The returned future
     * can be waited on or cancelled.
     */
    public Future<?> submitTask(Runnable task) {
        FutureTask<?> future = new FutureTask<>(task, null);
        try {
            ThreadPoolUtils.instance.getTaskQueue().put(future);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return future;
    }

    @Override
    public void onDatesSelected(List<Long> dateList, boolean forceRefresh) {
        refreshShowWeek();
        long startTime = System.currentTimeMillis();
        // A fresh empty list is passed as events, so listeners get an empty list from this path.
        submitTask(new MonthViewPresenter.MonthLoadTask(forceRefresh, dateList, new ArrayList<>(), startTime));

    }
}
