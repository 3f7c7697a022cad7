/*
 * Custom-drawn calendar: a week bar sits above either a 42-day month grid or a single 7-day week
 * row. Each cell shows the day, its lunar text from LunarCalendar, and a dot when the day has a
 * scheme. The state is mSelected, mYear/mMonth with their cached grid mMonthDays, mWeekFirst, and
 * the range pair. Taps, swipes, scrollTo calls and page turns all update that state through
 * moveTo, which redraws; the caller fires the listeners afterwards. Taps and navigation are
 * checked by isInRange against years 1901-2099, and CalendarLayout switches modes through
 * setMonthMode.
 */
package com.tj.memo.lock.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.GregorianCalendar
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 日历：顶部星期栏，下面是月视图（6 行）或周视图（1 行），每天显示公历日、农历和标记点。
 * 点击选中日期，左右滑动翻月（周视图翻周）；支持范围选择模式。
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * onCalendarSelect gets isClick true only from a tap, and false when scrollToCalendar or a
     * page turn chose the day. onCalendarOutOfRange reports a tapped day outside the allowed
     * years.
     */
    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    /**
     * onCalendarRangeSelect reports each tapped day and whether it became the end.
     * onCalendarSelectOutOfRange reports a tapped day outside the allowed years.
     * onSelectOutOfRange is called only from setSelectStartCalendar, always with true.
     */
    interface OnCalendarRangeSelectListener {
        fun onCalendarSelectOutOfRange(calendar: Calendar?)
        fun onSelectOutOfRange(calendar: Calendar?, isOutOfMaxRange: Boolean)
        fun onCalendarRangeSelect(calendar: Calendar, isEnd: Boolean)
    }

    /**
     * Called after the shown month changes, with the new year and 1-based month; the view's state
     * is already updated by then.
     */
    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    /**
     * Called when setMonthMode really switches the mode; true means the month grid.
     */
    interface OnViewChangeListener {
        fun onViewChange(isMonthView: Boolean)
    }

    private var mSelectListener: OnCalendarSelectListener? = null
    private var mRangeSelectListener: OnCalendarRangeSelectListener? = null
    private var mMonthChangeListener: OnMonthChangeListener? = null
    private var mViewChangeListener: OnViewChangeListener? = null

    /**
     * Days that get a dot, matched in onDraw by each cell's toString() (yyyyMMdd).
     */
    private var mSchemeDate: Map<String, Calendar> = HashMap()
    /**
     * Lunar text per day keyed by key(); it is filled while drawing and never cleared.
     */
    private val mLunarCache = HashMap<Int, String>()

    /**
     * Starts as today. In range mode it follows taps, but onDraw marks the range ends instead of
     * it.
     */
    private var mSelected: Calendar = today()
    /**
     * mMonthDays must always be the grid for mYear/mMonth, so any change to these two has to go
     * through moveTo, which rebuilds it.
     */
    private var mYear = mSelected.year
    private var mMonth = mSelected.month
    private var mMonthDays: List<Calendar> = monthGrid(mYear, mMonth)
    /**
     * The Sunday that starts the row shown in week mode.
     */
    private var mWeekFirst: Calendar = weekFirstOf(mSelected)
    private var isMonthMode = true

    private var isRangeMode = false
    /**
     * Decides whether the next tap sets the start or the end of the range. Taps never flip it;
     * callers set it with setStartRange.
     */
    private var isStartRange = true
    private var mRangeStart: Calendar? = null
    private var mRangeEnd: Calendar? = null

    private val density = resources.displayMetrics.density
    /**
     * Pixel sizes derived from dp: the week bar is 32dp and each day row is 50dp.
     */
    private val weekBarHeight = 32 * density
    private val rowHeight = 50 * density
    /**
     * The ACTION_DOWN position, compared on ACTION_UP to tell a swipe from a tap.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * dayPaint and lunarPaint are recoloured for every cell in onDraw; the other paints keep these
     * colours.
     */
    private val weekPaint = textPaint(12f, Color.parseColor("#999999"))
    private val dayPaint = textPaint(15f, Color.parseColor("#333333"))
    private val lunarPaint = textPaint(9f, Color.parseColor("#999999"))
    private val selectPaint = fillPaint(Color.parseColor("#3D7CF6"))
    private val rangePaint = fillPaint(Color.parseColor("#D6E4FD"))
    private val schemePaint = fillPaint(Color.parseColor("#FF6B4A"))
    private val schemeSelectPaint = fillPaint(Color.WHITE)

    init {
        isClickable = true
    }

    /** 当前月视图中显示的全部日期（含前后月补位，共 42 天） */
    val currentMonthCalendars: List<Calendar>
        get() = ArrayList(mMonthDays)

    /**
     * This returns the object the view holds, not a copy.
     */
    val selectedCalendar: Calendar
        get() = mSelected

    /**
     * curYear, curMonth and curDay each read the system clock on every call; curMonth is 1-based.
     */
    val curYear: Int
        get() = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)

    val curMonth: Int
        get() = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1

    val curDay: Int
        get() = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        mSelectListener = listener
    }

    fun setOnCalendarRangeSelectListener(listener: OnCalendarRangeSelectListener?) {
        mRangeSelectListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        mMonthChangeListener = listener
    }

    fun setOnViewChangeListener(listener: OnViewChangeListener?) {
        mViewChangeListener = listener
    }

    /** 标记日期：key 为 Calendar.toString()（yyyyMMdd），替换原有标记 */
    fun setSchemeDate(schemeDate: Map<String, Calendar>?) {
        // Copies the given map, so later changes to the caller's map are not seen; null removes
        // every dot.
        mSchemeDate = HashMap(schemeDate ?: emptyMap())
        invalidate()
    }

    fun clearSchemeDate() {
        mSchemeDate = HashMap()
        invalidate()
    }

    fun scrollToCurrent() {
        // Goes through scrollToCalendar, so it also selects today and notifies the listeners.
        scrollToCalendar(curYear, curMonth, curDay)
    }

    /** 跳到并选中某天（month 1-12） */
    fun scrollToCalendar(year: Int, month: Int, day: Int) {
        // of() normalises the date before the range check, e.g. (2024, 2, 30) becomes 2024-03-01.
        val calendar = of(year, month, day)
        // An out-of-range target is ignored without any callback.
        if (!isInRange(calendar)) return
        mSelected = calendar
        // moveTo runs before the callbacks so listeners see the new month and week. In range mode
        // the selection callback is skipped and the range is left as it was.
        val monthChanged = moveTo(calendar)
        if (!isRangeMode) mSelectListener?.onCalendarSelect(calendar, false)
        if (monthChanged) mMonthChangeListener?.onMonthChange(mYear, mMonth)
    }

    /**
     * Turns back one page: a month in month mode, a week in week mode.
     */
    fun scrollToPre(smoothScroll: Boolean) {
        turnPage(-1)
    }

    fun scrollToNext(smoothScroll: Boolean) {
        turnPage(1)
    }

    /** 切换为范围选择模式 */
    fun setSelectRangeMode() {
        // From here on, taps edit mRangeStart/mRangeEnd instead of reporting single selections,
        // and onDraw paints the range.
        isRangeMode = true
        invalidate()
    }

    fun clearSelectRange() {
        mRangeStart = null
        mRangeEnd = null
        invalidate()
    }

    /** true：之后点击的日期作为范围开始；false：之后点击的日期作为范围结束 */
    fun setStartRange(isStart: Boolean) {
        isStartRange = isStart
    }

    fun setSelectStartCalendar(startYear: Int, startMonth: Int, startDay: Int) {
        setSelectStartCalendar(of(startYear, startMonth, startDay))
    }

    /** 设置范围开始（清除结束），选中并跳到该日期 */
    fun setSelectStartCalendar(startCalendar: Calendar?) {
        if (startCalendar == null) return
        // Normalised into a new object, so the view does not keep the caller's instance.
        val calendar = of(startCalendar.year, startCalendar.month, startCalendar.day)
        // Reports isOutOfMaxRange as true and leaves the range and the selection unchanged.
        if (!isInRange(calendar)) {
            mRangeSelectListener?.onSelectOutOfRange(calendar, true)
            return
        }
        mRangeStart = calendar
        // A new start drops any earlier end.
        mRangeEnd = null
        mSelected = calendar
        if (moveTo(calendar)) mMonthChangeListener?.onMonthChange(mYear, mMonth)
    }

    /** 设置范围结束（需已有开始） */
    fun setSelectEndCalendar(endCalendar: Calendar?) {
        if (endCalendar == null || mRangeStart == null) return
        // The end is stored without moving the view or calling any listener.
        mRangeEnd = of(endCalendar.year, endCalendar.month, endCalendar.day)
        invalidate()
    }

    /** CalendarLayout 调用：true 月视图，false 周视图 */
    internal fun setMonthMode(monthMode: Boolean) {
        // Returns early when the mode is unchanged, so onViewChange fires only on a real switch.
        if (isMonthMode == monthMode) return
        isMonthMode = monthMode
        // The week row is rebuilt around the selected day so week mode shows it. requestLayout is
        // needed because onMeasure's height depends on the mode.
        mWeekFirst = weekFirstOf(mSelected)
        requestLayout()
        invalidate()
        mViewChangeListener?.onViewChange(monthMode)
    }

    private fun turnPage(step: Int) {
        val calendar: Calendar
        if (isMonthMode) {
            // Counts months as one number: 2024-01 with step -1 gives index 24287, and 24287 / 12
            // = 2023 with 24287 % 12 + 1 = 12, i.e. 2023-12.
            val index = mYear * 12 + mMonth - 1 + step
            val first = of(index / 12, index % 12 + 1, 1)
            if (!isInRange(first)) return
            val today = today()
            // Lands on today when the new page is the current month, otherwise on the 1st.
            calendar = if (today.year == first.year && today.month == first.month) today else first
        } else {
            val first = shift(mWeekFirst, 7 * step)
            // Both the Sunday and the Saturday must lie in the allowed years, so a week that
            // crosses the boundary is never reached.
            if (!isInRange(first) || !isInRange(shift(first, 6))) return
            val today = today()
            // Lands on today when it falls inside the new week, compared as yyyyMMdd keys,
            // otherwise on the Sunday.
            calendar = if (key(today) in key(first)..key(shift(first, 6))) today else first
        }
        if (isRangeMode) {
            // 范围模式翻页不改变选择
            if (moveTo(calendar)) mMonthChangeListener?.onMonthChange(mYear, mMonth)
            return
        }
        mSelected = calendar
        val monthChanged = moveTo(calendar)
        // Page turns report with isClick false.
        mSelectListener?.onCalendarSelect(calendar, false)
        if (monthChanged) mMonthChangeListener?.onMonthChange(mYear, mMonth)
    }

    /** 显示 calendar 所在的月和周，返回月份是否变化 */
    private fun moveTo(calendar: Calendar): Boolean {
        val changed = calendar.year != mYear || calendar.month != mMonth
        mYear = calendar.year
        mMonth = calendar.month
        // The grid is rebuilt only on a month change. The week start always follows calendar, so a
        // move within the same month still updates week mode.
        if (changed) mMonthDays = monthGrid(mYear, mMonth)
        mWeekFirst = weekFirstOf(calendar)
        invalidate()
        return changed
    }

    private fun onDayClick(calendar: Calendar) {
        // An out-of-range tap goes to the listener of the current mode and changes no state.
        if (!isInRange(calendar)) {
            if (isRangeMode) {
                mRangeSelectListener?.onCalendarSelectOutOfRange(calendar)
            } else {
                mSelectListener?.onCalendarOutOfRange(calendar)
            }
            return
        }
        mSelected = calendar
        // Tapping a grey day of a neighbouring month switches the grid to that month.
        val monthChanged = moveTo(calendar)
        if (isRangeMode) {
            // A tap becomes the end only when end mode is set and a start exists. Otherwise it
            // starts a new range and clears the end, e.g. the first tap in end mode with no start
            // sets the start.
            val isEnd = !isStartRange && mRangeStart != null
            if (isEnd) {
                mRangeEnd = calendar
            } else {
                mRangeStart = calendar
                mRangeEnd = null
            }
            mRangeSelectListener?.onCalendarRangeSelect(calendar, isEnd)
        } else {
            mSelectListener?.onCalendarSelect(calendar, true)
        }
        if (monthChanged) mMonthChangeListener?.onMonthChange(mYear, mMonth)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // An UNSPECIFIED width falls back to the screen width.
            resources.displayMetrics.widthPixels
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        val rows = if (isMonthMode) 6 else 1
        // Height is 32dp + rows × 50dp: 332dp in month mode, 82dp in week mode.
        setMeasuredDimension(width, (weekBarHeight + rows * rowHeight).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                // A swipe is horizontal travel over 48dp that is larger than the vertical travel.
                // A left swipe (dx < 0) goes to the next page.
                if (abs(dx) > 48 * density && abs(dx) > abs(event.y - downY)) {
                    if (dx < 0) scrollToNext(true) else scrollToPre(true)
                } else {
                    // Otherwise the gesture counts as a tap: click listeners run first, then the
                    // cell under the finger is selected.
                    performClick()
                    dayAt(event.x, event.y)?.let { onDayClick(it) }
                }
            }
        }
        // Returning true for every event keeps the gesture, so ACTION_UP arrives after
        // ACTION_DOWN.
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    private fun dayAt(x: Float, y: Float): Calendar? {
        // No day before layout or on the week bar.
        if (width <= 0 || y < weekBarHeight) return null
        // Example: with width 700px each cell is 100px wide, so x = 250 gives column 2; in row 3
        // that is index 3 × 7 + 2 = 23.
        val column = (x / (width / 7f)).toInt()
        val row = ((y - weekBarHeight) / rowHeight).toInt()
        val index = row * 7 + column
        val days = shownDays()
        // The column check drops touches past the last column, and the index check drops rows
        // below the single week row in week mode.
        return if (column in 0..6 && index in days.indices) days[index] else null
    }

    private fun shownDays(): List<Calendar> =
        if (isMonthMode) mMonthDays else (0..6).map { shift(mWeekFirst, it) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellWidth = width / 7f
        // Labels start on Sunday, matching weekFirstOf and the cell order.
        for (i in 0..6) {
            canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, baseline(weekPaint, weekBarHeight / 2), weekPaint)
        }
        // Days are compared as yyyyMMdd integers so a range test is a plain number range.
        val todayKey = key(today())
        val start = mRangeStart?.let { key(it) }
        val end = mRangeEnd?.let { key(it) }
        shownDays().forEachIndexed { i, calendar ->
            val k = key(calendar)
            val cx = cellWidth * (i % 7) + cellWidth / 2
            val top = weekBarHeight + rowHeight * (i / 7)
            val cy = top + rowHeight / 2
            // The radius is 46% of the smaller cell side, used for both the circle and the range
            // bar height.
            val radius = min(cellWidth, rowHeight) * 0.46f
            val selected: Boolean
            if (isRangeMode) {
                // min/max let a range whose end lies before its start still paint. Inner days get
                // a full-width bar and the ends only the half toward the inside, so consecutive
                // cells join into one strip per row.
                if (start != null && end != null && k in min(start, end)..max(start, end)) {
                    val left = if (k == min(start, end)) cx else cx - cellWidth / 2
                    val right = if (k == max(start, end)) cx else cx + cellWidth / 2
                    canvas.drawRect(left, cy - radius, right, cy + radius, rangePaint)
                }
                selected = k == start || k == end
            } else {
                selected = k == key(mSelected)
            }
            // The circle is drawn after the bar so it covers the bar's ends.
            if (selected) canvas.drawCircle(cx, cy, radius, selectPaint)
            // In week mode every day counts as in the month; in month mode days of neighbouring
            // months are greyed.
            val inMonth = !isMonthMode || calendar.month == mMonth
            // Colour precedence: selected, then today, then in the month, then other months.
            dayPaint.color = when {
                selected -> Color.WHITE
                k == todayKey -> Color.parseColor("#3D7CF6")
                inMonth -> Color.parseColor("#333333")
                else -> Color.parseColor("#BBBBBB")
            }
            lunarPaint.color = when {
                selected -> Color.WHITE
                inMonth -> Color.parseColor("#999999")
                else -> Color.parseColor("#CCCCCC")
            }
            canvas.drawText(calendar.day.toString(), cx, top + rowHeight * 0.45f, dayPaint)
            canvas.drawText(lunarText(calendar), cx, top + rowHeight * 0.72f, lunarPaint)
            if (mSchemeDate.containsKey(calendar.toString())) {
                // The dot turns white on a selected day so it stays visible on the blue circle.
                canvas.drawCircle(cx, top + rowHeight * 0.86f, 2.5f * density,
                    if (selected) schemeSelectPaint else schemePaint)
            }
        }
    }

    /**
     * Cached because onDraw needs up to 42 of these per frame and solarToLunar walks lunar years
     * from 1900.
     */
    private fun lunarText(calendar: Calendar): String =
        mLunarCache.getOrPut(key(calendar)) {
            LunarCalendar.getLunarText(calendar.year, calendar.month, calendar.day)
        }

    /**
     * ascent is negative and descent positive, so subtracting their mean centres the glyphs
     * vertically on centerY.
     */
    private fun baseline(paint: Paint, centerY: Float): Float = centerY - (paint.ascent() + paint.descent()) / 2

    private fun textPaint(sp: Float, color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        // scaledDensity makes the text follow the user's font scale.
        textSize = sp * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    private fun fillPaint(color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    companion object {
        private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
        private const val MIN_YEAR = 1901
        private const val MAX_YEAR = 2099

        /**
         * Every Calendar this view creates comes from here, so its fields always form a real date.
         */
        private fun of(year: Int, month: Int, day: Int): Calendar {
            // 经 GregorianCalendar 规范化，如 1 月 32 日为 2 月 1 日
            val g = GregorianCalendar(year, month - 1, day)
            return Calendar().apply {
                this.year = g.get(java.util.Calendar.YEAR)
                this.month = g.get(java.util.Calendar.MONTH) + 1
                this.day = g.get(java.util.Calendar.DAY_OF_MONTH)
            }
        }

        private fun today(): Calendar {
            val now = java.util.Calendar.getInstance()
            return of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH))
        }

        /**
         * Relies on of() to carry overflow, e.g. shift(2024-01-30, 3) is of(2024, 1, 33) =
         * 2024-02-02.
         */
        private fun shift(calendar: Calendar, days: Int): Calendar = of(calendar.year, calendar.month, calendar.day + days)

        /**
         * Example: 2024-03-05 gives 20240305. month × 100 and day never reach the next digit
         * place, so key order is date order.
         */
        private fun key(calendar: Calendar): Int = calendar.year * 10000 + calendar.month * 100 + calendar.day

        /**
         * Only the year is checked, against 1901-2099.
         */
        private fun isInRange(calendar: Calendar): Boolean = calendar.year in MIN_YEAR..MAX_YEAR

        /** 所在周的周日 */
        private fun weekFirstOf(calendar: Calendar): Calendar {
            // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the days since Sunday; a
            // Wednesday (4) shifts back 3.
            val dayOfWeek = GregorianCalendar(calendar.year, calendar.month - 1, calendar.day)
                .get(java.util.Calendar.DAY_OF_WEEK) - 1
            return shift(calendar, -dayOfWeek)
        }

        /** 月视图 6 行 42 天，从 1 日所在周的周日开始 */
        private fun monthGrid(year: Int, month: Int): List<Calendar> {
            // 42 cells always cover the month: at most 6 leading days plus at most 31 days is 37.
            val first = weekFirstOf(of(year, month, 1))
            return (0 until 42).map { shift(first, it) }
        }
    }
}
