/*
 * Groups the month view's two listener interfaces: MonthViewPresenter implements
 * DateSelectListener and reports built day cells and loaded events through MonthDataListener.
 */
package com.tj.memo.lock.ui.monthview;

import java.util.List;

public final class MonthViewCallbacks {

    public interface DateSelectListener {
        public void onDateSelected(long dateInMillis);
        public void onDatesSelected(List<Long> dates, boolean forceRefresh);
    }

    public interface MonthDataListener {
        public void onEventsLoaded(List<CalendarEvent> events);
        public void onDaysLoaded(List<MonthViewDay> dayCells);
    }
}
