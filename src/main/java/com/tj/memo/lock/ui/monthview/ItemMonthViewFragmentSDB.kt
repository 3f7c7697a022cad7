/*
 * Shows one month of a calendar as a grid of day cells, with each schedule drawn as a one-line
 * colored label across the days it covers. The presenter is started from onResume and from the
 * EventBus handlers. Days arrive through onDaysLoaded, and the grid is built after the next layout
 * pass so the view's size is known. Events arrive through onEventsLoaded, which queries the
 * ViewModel and lays the labels out row by row in updateAndShow, giving overlapping events
 * separate lanes. Tapping a day opens a detail dialog that can create a schedule, which is saved
 * through the ViewModel. A long press starts a drag that highlights a range of cells.
 */
package com.tj.memo.lock.ui.monthview

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.util.Range
import android.view.DragEvent
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.tj.memo.lock.R
import com.tj.memo.lock.alarm.SDBConfig
import com.tj.memo.lock.bean.SDBScheduleMsg
import com.tj.memo.lock.bean.SDBWallMsg
import com.tj.memo.lock.bean.SDBPair
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.base.SDBBaseVMFragment
import com.tj.memo.lock.ui.home.dialog.SDBBottomScheduleCreateDialog
import com.tj.memo.lock.utils.ColorUtils
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.TypedValueUtils
import com.tj.memo.lock.utils.ZSDisplayUtil
import com.tj.memo.lock.utils.ZSSPUtils
import com.tj.memo.lock.view.GridLineView
import com.tj.memo.lock.view.MonthDayDetailLinearLayout
import com.tj.memo.lock.vm.ScheduleModelKJSX

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * One page of the month view. views, dayViews and rowLayouts are filled in day order by
 * addChildView and addView, so a cell's index in views is its index in days. A reset event or a
 * rebuild clears them again.
 */
class ItemMonthViewFragmentSDB(var monthIndex: Int = 0, var monthTime: Long = 0L, var hostActivity: FragmentActivity? = null) : SDBBaseVMFragment<ScheduleModelKJSX>(), MonthViewCallbacks.MonthDataListener {

    init {
        // Kept in the arguments, so a page the system re-creates with the no-argument constructor
        // gets its month back in onAttach.
        arguments = Bundle().apply { putLong("monthTime", monthTime) }
    }

    /**
     * Runs before any view code, so every later read of monthTime and hostActivity sees the month
     * stored in the arguments and the current activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        monthTime = requireArguments().getLong("monthTime")
        hostActivity = requireActivity()
    }

    /**
     * Attached to the row container in dragView. The width it reads is the fragment's cell width,
     * computed in addView.
     */
    inner class DragListener : View.OnDragListener {

        override fun onDrag(v: View, event: DragEvent): Boolean {
            if (event.action == DragEvent.ACTION_DRAG_STARTED) {
                //获取拖拽的VIEW的x，y坐标
                val x = event.x
                val y = event.y
                // Maps the touch point to a cell index in row-major order with 7 columns. The row is
                // the last one whose top is at or above y, as rows grow with their events, and the
                // gaps' last pixels at the right edge still count as column 6. For example, with
                // width 150, x 320 and y in the third row, the index is 2 + 2*7 = 16. It indexes
                // views, so it must stay below views.size.
                val position = min((x / width).toInt(), 6) + rowLayouts.indexOfLast { it.top <= y } * 7
                firstposition = position
                views[position].setBackgroundResource(R.drawable.ty_month_day_bg)
            }

            // Dropping only calls showBottomDialog; the highlighted range stays on screen.
            if (event.action == DragEvent.ACTION_DROP) {
                showBottomDialog()
            }
            // On every move, highlights each cell between the start cell and the current cell, in
            // either direction. For example, from cell 16 back to cell 9, cells 9 through 16 are
            // highlighted and all others are cleared.
            if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                val x = event.x
                val y = event.y
                val position = min((x / width).toInt(), 6) + rowLayouts.indexOfLast { it.top <= y } * 7
                val rangeStart = min(firstposition, position)
                val rangeEnd = max(firstposition, position)
                // Loops over days.indices but indexes views, so views must hold at least as many
                // cells as days.
                for (index in days.indices) {
                    if (rangeStart <= index && rangeEnd >= index) {
                        views[index].setBackgroundResource(R.drawable.ty_month_day_bg)
                    } else {
                        views[index].background = null
                    }
                }
            }
            return true
        }
    }

    fun showBottomDialog() {
    }

    // 拖拽时使用的阴影，大小固定为 10x10
    class DragShadowHelper(var target: View, view: View) : View.DragShadowBuilder(view) {

        override fun onProvideShadowMetrics(shadowSize: Point, touchPoint: Point) {
            shadowSize[10] = 10
        }
    }

    inner class DayClickListener(var dayView: View, var monthViewDayDetailDialog: MonthViewDayDetailDialogSDB?) : View.OnClickListener {

        override fun onClick(view: View) {
        }
    }

    var scheduleCreateDialog: SDBBottomScheduleCreateDialog? = null
    /**
     * Cell index where the current drag started; ACTION_DRAG_LOCATION measures the highlighted
     * range from here.
     */
    var firstposition = 0
    var isRender = false
    /**
     * Last scroll offset of the NestedScrollView, updated by the listener in initData and set back
     * to 0 by the reset event.
     */
    var scroY = 0

    /**
     * Deferred with post so that addChildView reads the view's measured height and width rather
     * than zero.
     */
    private fun postAddChildView(days: List<MonthViewDay>) {
        view!!.post { addChildView(days) }
    }

    /**
     * Height of one week row in pixels, set in addChildView as the view height divided by
     * rowCount.
     */
    var rowHeight = 0f
    fun getTime(): Long = monthTime
    var columnWidth = 0f
    var monthViewDayDetailDialog: MonthViewDayDetailDialogSDB? = null

    /**
     * Starts a platform drag from a day cell: startDragAndDrop on API 24 and above, startDrag
     * below. The clip data is empty text with no local state, and the row container then receives
     * the drag events.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun dragView(view: View) {
        val dragShadowHelper = DragShadowHelper(view, view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(ClipData.newPlainText("", ""), dragShadowHelper, null, 0)
        } else {
            view.startDrag(ClipData.newPlainText("", ""), dragShadowHelper, null, 0)
        }
        val rowContainer = requireView().findViewById<MonthDayDetailLinearLayout>(R.id.lineLayout)
        rowContainer.setOnDragListener(DragListener())

    }

    /**
     * Builds a label background with rounded corners of TypedValueUtils' value for 2. The Boolean
     * in the pair is true when the label belongs to a day outside the month; updateAndShow uses it
     * to pick a faded text color.
     */
    private fun getDrawable(event: CalendarEvent, big: Boolean): SDBPair<Boolean, Drawable> {
        var color =
            hostActivity!!.resources.getColor(R.color.month_gklc)
        val drawable = GradientDrawable()
        drawable.cornerRadius = TypedValueUtils.getInt(hostActivity!!, 2).toFloat()

        // For a schedule, location carries its monthViewBackground value (see
        // queryScheduleByTime), not a place.
        var bgColor = event.location
        Log.v("背景", bgColor.toString())
        if (bgColor != null) {
            if (bgColor.isEmpty()) {
                bgColor = "monthbg_color_2"
            }
            // Values that start with "monthbg" are keys into ColorUtils.colorMap. Any other value
            // is parsed as an integer for ColorUtils.getCOLOR, and toInt throws on non-numeric
            // text. A null value keeps the month_gklc color, while an empty one falls back to
            // "monthbg_color_2".
            color = if (bgColor.startsWith("monthbg")) {
                val colorRes = ColorUtils.colorMap[bgColor]
                hostActivity!!.resources.getColor(colorRes!!)
            } else {
                ColorUtils.getCOLOR(bgColor.toInt(), 100)
            }
        }
        drawable.setColor(color)
        // Alpha 112 of 255 dims the background of labels that are not big.
        if (!big) {
            drawable.alpha = 112
        }
        return SDBPair<Boolean, Drawable>(!big, drawable)
    }

    /**
     * Stamps the creation time and saves the schedule. On success it shows a toast, posts
     * "update_schedule" on EventBus so that this page and any other subscriber reload, and sets
     * the next reminder through SDBConfig.
     */
    private fun insertSchedule(scheduleEntity: SDBScheduleDaoBean) {
        scheduleEntity.creatTime = System.currentTimeMillis()
        // Drops the observers from earlier inserts, so each save leaves a single observer on
        // keyEvent.
        mViewModel.keyEvent.removeObservers(viewLifecycleOwner)
        mViewModel.insertSchedule(scheduleEntity, "save_schedule_insert")
        mViewModel.keyEvent.observe(
            viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(value: String) {
                    // keyEvent is shared with other operations, so only the tag passed to
                    // insertSchedule counts as this insert's success.
                    if (value == "save_schedule_insert") {
                        Toast.makeText(
                            requireActivity(),
                            "创建成功",
                            Toast.LENGTH_SHORT
                        ).show()
                        EventBus.getDefault()
                            .post(SDBScheduleMsg.getInstance("update_schedule"))
                        //创建日历提醒
                        SDBConfig.scheduleNextSchedule(scheduleEntity)
                    }
                }


            })
    }

    /**
     * Last schedule list delivered by the ViewModel for this page's date range.
     */
    private var scheduleList: List<SDBScheduleDaoBean> = mutableListOf()
    /**
     * Queries schedules from the first to the last day that belong to this month, then turns each
     * result into a CalendarEvent and lays out every week row. Leading and trailing days from the
     * neighboring months are left out of the range.
     */
    private fun queryScheduleByTime() {

        // Used only when days is empty; both helpers work from the current system date, not from
        // monthTime.
        var timeStart = getMonthFirstDay()
        var timeEnd = getMonthLastDay()
        if (days.isNotEmpty()) {
            // Scans from each end for the first cell flagged isInCurMonth. For example, if the
            // grid begins with three days of the previous month, timeStart becomes
            // days[3].timestamp.
            for (index in 0..days.size - 1) {
                if (days[index].isInCurMonth) {
                    timeStart = days[index].timestamp
                    break
                }
            }
            for (index in days.size - 1 downTo 0) {
                if (days[index].isInCurMonth) {
                    timeEnd = days[index].timestamp
                    break
                }
            }
        }

        // Events loaded in the background can come back after the view is gone; there is nothing
        // left to draw them on then.
        if (view == null) return
        mViewModel.scheduleList.removeObservers(viewLifecycleOwner)
        mViewModel.queryScheduleByTime(DateUtils.startOfDay(timeStart), DateUtils.endOfDay(timeEnd))
        // A new observer is added on each query, bound to the view's lifecycle; the one on the
        // replaced list was removed above.
        mViewModel.scheduleList.observe(
            viewLifecycleOwner,
            object : Observer<List<SDBScheduleDaoBean>> {
                override fun onChanged(value: List<SDBScheduleDaoBean>) {
                    scheduleList = value
                    var monthEvents: ArrayList<CalendarEvent> = arrayListOf()
                    if (scheduleList.isNotEmpty()) {
                        for (position in 0..scheduleList.size - 1) {

                            // Each result becomes an event with start, end, a timeSection range
                            // over the same two values, a title and a background key. The !! reads
                            // throw if a start or end time is null.
                            var event = CalendarEvent(System.currentTimeMillis())
                            event.startTime = scheduleList[position].startDayTime!!
                            event.endTime = scheduleList[position].endDayTime!!
                            Log.v("开始时间", scheduleList[position].startDayTime!!.toString())
                            Log.v("结束时间", scheduleList[position].endDayTime!!.toString())
                            event.timeSection = Range(
                                scheduleList[position].startDayTime!!,
                                scheduleList[position].endDayTime!!
                            )
                            event.title = scheduleList[position].scheduleTitle
                            event.location = scheduleList[position].monthViewBackground
                            monthEvents.add(event)
                        }
                    }

                    // Picks a default selection only when currentTime is 0. Otherwise the day
                    // chosen earlier stays selected.
                    if (currentTime == 0L) {
                        selectDefaultDay(false)
                    }
                    // Lays out events one week row at a time. The row bounds are startOfDay of the row's
                    // first day and endOfDay of its seventh day.
                    for (j in 0 until days.size / 7) {
                        val rowStart = DateUtils.startOfDay(days[j * 7].timestamp)
                        val rowEnd = DateUtils.endOfDay(days[(j + 1) * 7 - 1].timestamp)
                        updateAndShow(monthEvents.filter { it.timeSection != null }, j, rowStart, rowEnd)
                    }

                }


            })
    }

    /**
     * Entry point for the create dialog's confirm callback; it just saves the schedule.
     */
    internal fun toComplate(scheduleEntity: SDBScheduleDaoBean) {

        insertSchedule(scheduleEntity)

    }

    /**
     * Returns a Collection's size without iterating over it. For any other Iterable it returns i
     * unchanged.
     */
    fun <T> sizeOrDefault(iterable: Iterable<T>, i: Int) =
        if (iterable is Collection<*>) iterable.size else i

    /**
     * Number of week rows, 5 or 6, chosen in addChildView from the number of days.
     */
    var rowCount = 5
    var position = 1
    /**
     * Rebuilds the grid from scratch. It inflates one row layout per week, sizes it to rowHeight,
     * and fills it with seven cells through addView, then sets isRender so that later resumes skip
     * asking for the month again.
     */
    fun addChildView(days: List<MonthViewDay>) {
        // A 35-day grid gives 5 rows, and any other count gives 6. For example, a view 1200 px
        // high with 6 rows gets rowHeight 200.
        rowCount =
            if (days.size == 35) 5 else 6
        rowHeight = (view!!.height / rowCount).toFloat()
        columnWidth = (view!!.width / 7).toFloat()


        val linearLayout =
            requireView().findViewById<MonthDayDetailLinearLayout>(R.id.lineLayout)
        // Clears the old rows and all three cell lists first, so that a rebuild does not append a
        // second grid.
        linearLayout?.removeAllViews()
        dayViews.clear()
        views.clear()
        rowLayouts.clear()
        position = 1
        // 从当前 position 开始逐行添加，直到 position 等于行数
        if (1 < rowCount) {
            while (true) {
                val childLayout = LayoutInflater.from(hostActivity)
                    .inflate(R.layout.ty_item_month_child_view, null)

                childLayout.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, rowHeight.toInt()
                    )
                // The last row's divider line is hidden.
                if (position == rowCount) {
                    val line = childLayout.findViewById<TextView>(R.id.line)
                    line.visibility = View.GONE
                }
                requireView().findViewById<MonthDayDetailLinearLayout>(R.id.lineLayout)?.addView(childLayout)
                requireView().findViewById<GridLineView>(R.id.baseLayout).showLines(false)
                rowLayouts.add(childLayout as RelativeLayout)
                // position is the 1-based row number, and position * 7 - 7 is the index of the
                // row's first day, for example 14 for row 3.
                addView(
                    position,
                    position * 7 - 7,
                    childLayout
                )
                if (position == rowCount) break
                position++
            }
        }

        isRender = true

    }

    /**
     * Day label views in day order.
     */
    var dayViews: MutableList<RelativeLayout> = mutableListOf()
    /**
     * Row layouts in row order; updateAndShow and the drag hit test index them by row.
     */
    var rowLayouts: MutableList<RelativeLayout> = mutableListOf()
    /**
     * Transparent holder views behind each day, in day order. Their tag is the day's timestamp,
     * and their background shows the selection.
     */
    var views: MutableList<View> = mutableListOf()
    var days: List<MonthViewDay> = mutableListOf()
    /**
     * Timestamp of the selected day, starting at the current time; refreItem highlights the cell
     * whose tag equals it.
     */
    var currentTime = System.currentTimeMillis()
    var selectedView: View? = null

    /**
     * Adds seven day cells for row i, starting at days[j]. Each cell has a holder view that
     * handles taps, long presses and selection, plus a label view with the date and lunar text.
     * The cell's bounds are stored on its MonthViewDay.
     */
    fun addView(i: Int, j: Int, relativeLayout: RelativeLayout) {
        val isNight = ZSSPUtils.getInstance()
            .getBoolean("isNight", false)
        val screenWidth = ZSDisplayUtil.getScreenWidthPixels(hostActivity!!)
        // Splits the screen width into seven cells with six gaps of TypedValueUtils' 0.5 value.
        // For example, with a 1080 px screen and a 2 px gap, width is (1080 - 12) / 7 ≈ 152.6.
        width =
            (screenWidth.toFloat() - TypedValueUtils.getFloat(hostActivity!!, 0.5f) * 6f) / 7f
        for (index in 0..6) {
            val day = days[j + index]
            val holderBlock = View(context)
            holderBlock.layoutParams =
                RelativeLayout.LayoutParams(width.toInt(), RelativeLayout.LayoutParams.MATCH_PARENT)
            // Each cell is shifted right by one gap per column before it, so column 3 starts at 3
            // * width + 3 * gap.
            holderBlock.x = (width * index) + (TypedValueUtils.getFloat(hostActivity!!, 0.5f) * index)
            // The timestamp tag is what refreItem and the click handler use to find the cell's
            // day.
            holderBlock.tag = day.timestamp
            val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.ty_item_month_day_view, null)

            val date = view.findViewById<TextView>(R.id.calendar_item_tv_date)
            val lunar = view.findViewById<TextView>(R.id.calendar_item_tv_lunar)


            date.text = DateTime(day.timestamp).dayOfMonth.toString()
            lunar.text = day.lunarText
            // Today gets the highlighted date style and becomes the selected cell, whatever
            // currentTime holds.
            if (day.isToday) {
                date.setBackgroundResource(R.drawable.tv_rili_bg)
                date.setTextColor(hostActivity!!.resources.getColor(R.color.white))
                holderBlock.background =
                    hostActivity!!.resources.getDrawable(R.drawable.ty_month_day_bg)
                selectedView = holderBlock
            } else {
                date.background = null
                // Days of this month are red on Saturday and Sunday, and otherwise white or dark
                // depending on the night setting. Days of other months get the muted color for
                // that mode.
                val colorResId =
                    if (day.isInCurMonth) {
                        val dayOfWeek =
                            DateUtils.getDayOfWeek(day.timestamp)
                        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
                            R.color.red_CC4D5D
                        } else {
                            if (isNight) {
                                R.color.white
                            } else {
                                R.color.black_333333
                            }
                        }
                    } else {
                        if (isNight) {
                            R.color.black_282828
                        } else {
                            R.color.gray_BBBBBB
                        }
                    }


                lunar.setTextColor(
                    hostActivity!!.resources.getColor(
                        colorResId
                    )
                )
                date.setTextColor(
                    hostActivity!!.resources.getColor(
                        colorResId
                    )
                )
            }
            // Label views use columnWidth, which is the fragment view's width divided by 7, and a
            // fixed height of TypedValueUtils' value for 30.
            view.layoutParams = RelativeLayout.LayoutParams(
                columnWidth.toInt(),
                TypedValueUtils.getInt(hostActivity!!, 30)
            )
            view.x = columnWidth * index
            view.tag = day.timestamp
            // The cell's horizontal span matches the holder's position. rightPointx adds one more
            // width but not one more gap.
            day.leftPointx = width * index + (TypedValueUtils.getFloat(hostActivity!!, 0.5f) * index)
            day.rightPointx =
                (width * (index + 1)) + (TypedValueUtils.getFloat(hostActivity!!, 0.5f) * index)
            // Vertical bounds use the 1-based row number i, so row 1 spans 0 to rowHeight.
            day.pointTopy = (i - 1) * rowHeight
            day.pointBottomy = i * rowHeight
            dayViews.add(view as RelativeLayout)
            viewOnclick(holderBlock)
            relativeLayout.addView(holderBlock)
            relativeLayout.addView(view)
            views.add(holderBlock)
        }
        // Runs after each row is built, so the selected day is highlighted once its cell exists.
        refreItem(currentTime)
    }

    /**
     * Called with the grid's days. The old cells and rows are dropped at once so that drag and
     * layout code does not index stale views before the posted rebuild runs.
     */
    override fun onDaysLoaded(days: List<MonthViewDay>) {
        this.days = days
        views.clear()
        rowLayouts.clear()
        postAddChildView(this.days)
    }

    /**
     * Removes every cell's highlight, including the selected one, and empties lins.
     */
    fun clearSelectView() {
        lins.clear()
        for (index in days.indices) {
            views[index].background = null
        }
    }

    /**
     * Returns midnight on the first day of the current month. Seconds and milliseconds keep their
     * current values, which startOfDay later drops.
     */
    fun getMonthFirstDay(): Long {
        val instance = Calendar.getInstance()
        instance.set(Calendar.DAY_OF_MONTH, 1)
        instance.add(Calendar.MONTH, 0)
        instance[Calendar.HOUR_OF_DAY] = 0
        instance[Calendar.MINUTE] = 0
        return instance.timeInMillis
    }

    /**
     * Returns 23:59 on the current month's last day, for example the 29th in a leap-year February.
     */
    fun getMonthLastDay(): Long {
        val instance = Calendar.getInstance()
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH))
        instance[Calendar.HOUR_OF_DAY] = 23
        instance[Calendar.MINUTE] = 59
        return instance.timeInMillis
    }

    var presenter: MonthViewPresenter? = null

    /**
     * Keeps scroY in step with the month's scroll view.
     */
    override fun initData() {
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(
                    v: View,
                    scrollX: Int, scrollY: Int,
                    oldScrollX: Int, oldScrollY: Int
                ) {
                    scroY = requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollY
                }

            })

    }

    /**
     * Registering here pairs with the unregister in onDestroyView. Because SDBWallMsg is sticky,
     * the last one posted is delivered as soon as registration happens.
     */
    override fun initView() {

        EventBus.getDefault().register(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tags 123 and 124 reset every field to its starting value, then create a new presenter and
     * ask it for the month and for the events of the current days.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(msg: SDBWallMsg) {
        if (msg.getTag() == 123 || msg.getTag() == 124) {
        scroY = 0
        rowHeight = 0f
        columnWidth = 0f
        rowCount = 5
        rowLayouts= mutableListOf()
        dayViews= mutableListOf()
        views= mutableListOf()
        days= mutableListOf()
        isRender= false
        presenter= null
        selectedView= null
        isLoading= false
        currentTime = System.currentTimeMillis()
        monthViewDayDetailDialog= null
        scheduleCreateDialog= null
        width = 0f
        position = 1
        lins= mutableSetOf<Int>()
        selectDate= mutableListOf<MonthViewDay>()
        textViewsByRow= mutableMapOf()

        // isRender was just set to false, so this branch runs after every reset.
        if (!isRender) {
            if (presenter == null) {
                presenter = MonthViewPresenter(this)
            }
            presenter?.onDateSelected(monthTime)
        }
        if (!isLoading) {
            presenter?.onDatesSelected(days.map { it.timestamp }, false)
        }
        }



    }

    /**
     * Reloads on each resume. The month is requested only until the grid has been built, and
     * events are requested whenever isLoading is false.
     */
    override fun onResume() {
        super.onResume()
        if (!isRender) {
            if (presenter == null) {
                presenter = MonthViewPresenter(this)
            }
            presenter?.onDateSelected(monthTime)
        }
        if (!isLoading) {
            presenter?.onDatesSelected(days.map { it.timestamp }, false)
        }
    }


    /**
     * Highlights the holder whose tag equals it and clears the previous selection. If no cell
     * matches, the selection does not change. If several match, the last one wins.
     */
    fun refreItem(it: Long) {
        for (index in views.indices) {
            // The tag is a boxed Long and == on Any uses equals, so this compares timestamp
            // values.
            if (views[index].tag == it) {
                val itemView = views[index]
                selectedView?.background = null
                selectedView = itemView
                itemView.setBackgroundResource(R.drawable.ty_month_day_bg)
            }
        }
    }

    /**
     * Sets currentTime to the default day and highlights it. The highlight appears only if that
     * parsed timestamp exactly equals a cell's tag.
     */
    fun selectDefaultDay(preferToday: Boolean) {
        val year = DateUtils.getYear(monthTime)
        val month = DateUtils.getMonth(monthTime)
        currentTime =
            if (preferToday && year == DateUtils.getYear(System.currentTimeMillis())
                && month == DateUtils.getMonth(System.currentTimeMillis())
            ) {
                DateUtils.startOfDay(System.currentTimeMillis())
            } else {
                // The default selection is the first day of monthTime's month, built as year +
                // zero-padded month + "01" and parsed as yyyyMMdd. Today is used only when
                // preferToday is true and monthTime is in the current month.
                DateUtils.parseTime("$year${DateUtils.fillZero(month.toString())}" + "01", "yyyyMMdd")
            }
        refreItem(currentTime)
    }
    /**
     * Draws the event labels for one week row. It clips each event to the row's days and gives it
     * the lowest lane that is free from its first day. The row grows taller when its lanes need
     * more than rowHeight, and the label views are kept in textViewsByRow so the next call for
     * this row can remove them.
     */
    fun updateAndShow(
        list: List<CalendarEvent>,
        rowViewPosition: Int,
        rowViewStartTime: Long,
        rowViewEndTime: Long
    ) {

        println("d1=" + rowViewStartTime + "   j3=" + rowViewEndTime)
        val activity = hostActivity!!


        if (activity.isFinishing) return
        // Returns when the row does not exist yet, for example when events arrive before the
        // posted addChildView has run.
        if (rowLayouts.isNullOrEmpty() || rowLayouts.size <= rowViewPosition) return

        val monthView = rowLayouts[rowViewPosition]
        val monthItemMarginTop = TypedValueUtils.getInt(activity, 1)
        val monthItemMarginBottom = TypedValueUtils.getFloat(activity, 1.5f)
        val monthItemHeight = TypedValueUtils.getInt(activity, 20)
        // Height needed for one lane: the top offset of TypedValueUtils' value for 35, plus one
        // label height. Each extra lane adds a label height plus the bottom margin.
        var maxHeight = (TypedValueUtils.getInt(activity, 35) + monthItemHeight).toFloat()

        // 维护每个位置的可用状态
        val availability = mutableMapOf<Int, Int>().apply {
            // Maps a lane index to the first day index that is free in that lane. Lane 0 is free
            // from day 0.
            this[0] = 0
        }
        // 获取当前行所有绘制的内容
        val pendingRowViwe = textViewsByRow[monthView]
        // 删除当前行所有绘制内容
        pendingRowViwe?.forEach {
            // Earlier labels of this row are removed before the new ones are drawn.
            monthView.removeView(it)
        }
        // With no events the row goes back to rowHeight. The old label list stays in
        // textViewsByRow.
        if (list.isEmpty()) {
            // 如果没有需要绘制内容注意需要重新设置view
            val layoutParams = monthView.layoutParams
            if (layoutParams != null) {
                (layoutParams as LinearLayout.LayoutParams).height = rowHeight.toInt()
                return
            }

        }
        Log.v("视图", "当前日历位置" + rowViewPosition)
        // 创建绘制视图列表
        val textViews = mutableListOf<TextView>()
        val pendingRowViwewSize = list.size
        for (pos in 0 until pendingRowViwewSize) {
            var pendingWidth: Int
            val pendingStartDay: Int
            val pendingParams: RelativeLayout.LayoutParams
            val finalY: Float
            println("pos=" + pos)
            val item =
                list[pos]

            // Clips the event to this row. A start before the row, or a null start, becomes the
            // row's first moment; an end after the row becomes the row's last moment.
            val startDay =
                if ((item.startTime ?: 0L) < rowViewStartTime) {
                    rowViewStartTime
                } else {
                    DateUtils.startOfDay(item.startTime!!)
                }
            val endDay =
                if ((item.endTime ?: 0L) <= rowViewEndTime) {
                    DateUtils.endOfDay(item.endTime!!)
                } else {
                    rowViewEndTime
                }
            // Width in days is the DateUtils.standarDay count between the clipped start and end,
            // plus one. start is the column where the label begins.
            val width = DateUtils.standarDay(Date(startDay), Date(endDay)) + 1

            val start = DateUtils.standarDay(Date(rowViewStartTime), Date(startDay))
            pendingWidth = if (start + width > 7) {
                Math.max(7 - width, 7)
            } else {
                width
            }
            pendingStartDay = if (start < 0) {
                pendingWidth += start
                0
            } else {
                start
            }
            println("pendingRowViwe:widthDay:$pendingWidth->startDay:$pendingStartDay")
            // An event outside this row has no width here and takes no lane.
            if (pendingWidth <= 0) continue

            // 设置绘制view的x方向
            val finalX = pendingStartDay * columnWidth
            // 设置绘制view的width
            val finalWidth = pendingWidth * columnWidth
            // The label width is its day span in columns, minus TypedValueUtils' value for 1, plus
            // one pixel. For example, 3 columns of 150 px give 450 - m + 1.
            pendingParams = RelativeLayout.LayoutParams(
                finalWidth.toInt() - monthItemMarginTop + 1,
                monthItemHeight
            )
            // Collects the lanes that are already free on the label's first day.
            val temp = mutableMapOf<Int, Int>().apply {
                availability.forEach { (y, day) ->
                    if (day <= pendingStartDay) {
                        this[y] = day
                    }
                }
            }

            // 选择最合适的位置
            val maxlineNum = 50

            // Takes the first free lane in insertion order, which is the lowest index. For
            // example, A on days 0–2 takes lane 0, leaving lane 0 free from day 3. B on days 1–2
            // finds no free lane and opens lane 1. C on day 4 goes back to lane 0.
            val yPosition = when {
                // 有可用位置时选最小的
                temp.isNotEmpty() -> {
                    temp.keys.first().also { y ->
                        availability[y] = pendingStartDay + pendingWidth
                    }
                }
                // 无可用位置时创建新行
                availability.size != maxlineNum -> {
                    val newY = availability.size
                    availability[newY] = pendingStartDay + pendingWidth
                    maxHeight += monthItemHeight + monthItemMarginBottom
                    newY
                }
                // 所有位置都满时复用已有行
                else -> {
                    // When all 50 lanes are taken, the label is placed in the last lane and
                    // overlaps it.
                    availability.size - 1
                }
            }

            // 设置绘制view的y方向值
            finalY =
                (TypedValueUtils.getInt(activity, 35) + yPosition * (monthItemHeight + monthItemMarginBottom)).toFloat()

            // Lane y is placed at the 35 offset plus y times the label height and bottom margin.
            if (pendingWidth > 0) {
                Log.v("视图", "开始绘制")
                val pendingChileView = TextView(context)
                // Only in the first row, labels whose end is before the first day of monthTime's
                // month are marked not big and faded. In every other row, labels are always big.
                val big = if (rowViewPosition == 0) {
                    val time =
                        DateTime(monthTime).withDayOfMonth(1)
                    item.endTime!! > DateUtils.startOfDay(time.millis)
                } else {
                    true
                }
                val bgAndAlpha = getDrawable(item, big)
                val horizontalPadding = TypedValueUtils.getFloat(activity, 1.5f).toInt()
                pendingChileView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                pendingChileView.x = finalX + monthItemMarginTop
                pendingChileView.y = finalY
                pendingChileView.layoutParams = pendingParams
                pendingChileView.textSize = 11f
                pendingChileView.includeFontPadding = false
                pendingChileView.maxLines = 1
                pendingChileView.canScrollHorizontally(1)

                pendingChileView.background = bgAndAlpha.second
                // Big labels get solid dark text, and the others get a translucent version of the
                // same gray.
                pendingChileView.setTextColor(
                    if (!bgAndAlpha.first) pendingChileView.resources.getColor(R.color.black_333333) else Color.parseColor("#70333333")
                )
                pendingChileView.gravity = Gravity.CENTER_VERTICAL
                pendingChileView.inputType = InputType.TYPE_CLASS_TEXT

                val s = "${item.title}"
                Log.v("视图", "开始绘制内容" + s)
                pendingChileView.text = s
                textViews.add(pendingChileView)
                // Row height becomes the larger of rowHeight and the height the lanes need. For
                // example, with rowHeight 200 and three lanes needing 294, the row is set to 294.
                val layoutParams = monthView.layoutParams
                if (layoutParams != null) {
                    val linLayoutParams = layoutParams as LinearLayout.LayoutParams
                    if (linLayoutParams.height < rowHeight || maxHeight < rowHeight) {
                        linLayoutParams.height = rowHeight.toInt()
                    }
                    if (maxHeight > rowHeight) {
                        linLayoutParams.height = maxHeight.toInt()

                    }


                }
            }

        }


        // 设置绘制内容
        for (pendingChileViewO in textViews) {


            // Labels are added after the loop so that they draw above the row's day cells.
            monthView.addView(pendingChileViewO)
        }
        // Keyed by the row layout, so the next call for this row can find and remove these labels.
        textViewsByRow[monthView] = textViews
    }

    /**
     * Wires a day holder. A tap selects the day and opens its detail dialog, from which a schedule
     * can be created. A long press clears the selection and starts the range drag.
     */
    fun viewOnclick(view: View) {

        RxUtils.doubleClick(view, object : RxUtils.OnEvent {
            override fun onEventClick() {


                clearSelectView()
                // Returns for an untagged view. Holders from addView are always tagged with their
                // day's timestamp.
                val itTag = view.tag ?: return

                val time = itTag as Long
                refreItem(time)
                // Opens a new detail dialog each time, and the dismiss listener below clears the
                // reference to it.
                monthViewDayDetailDialog = MonthViewDayDetailDialogSDB(hostActivity, time)
                // The detail dialog can move to another day through UpdateTimeListener, so
                // schedule creation reads selectorTime rather than this tap's time.
                selectorTime = time
                monthViewDayDetailDialog!!.setDismissListener(object :
                    MonthViewDayDetailDialogSDB.DismissListener {
                    override fun onDismiss() {
                        monthViewDayDetailDialog = null
                    }

                })
                monthViewDayDetailDialog!!.setCreateScheduleListener(object :
                    MonthViewDayDetailDialogSDB.CreateScheduleListener {
                    override fun scheduleCreate() {
                        val calendar = com.tj.memo.lock.calendarview.Calendar()
                        // Splits selectorTime into year, month and day using SimpleDateFormat with
                        // the default time zone, so the create dialog gets the day the dialog was
                        // showing.
                        val selectYear = SimpleDateFormat("yyyy").format(selectorTime).toInt()
                        calendar.setYear(selectYear)
                        val selectMonth = SimpleDateFormat("MM").format(selectorTime).toInt()
                        calendar.setMonth(selectMonth)
                        val selectDay = SimpleDateFormat("dd").format(selectorTime).toInt()
                        calendar.setDay(selectDay)
                        val todayYear = SimpleDateFormat("yyyy").format(System.currentTimeMillis())
                        val todayMonth = SimpleDateFormat("MM").format(System.currentTimeMillis())
                        val todayDay = SimpleDateFormat("dd").format(System.currentTimeMillis())
                        // Checks whether the selected day is today by comparing the concatenated,
                        // zero-padded year, month and day text.
                        val isToday =
                            "${calendar.year}${DateUtils.fillZero(calendar.month.toString())}${DateUtils.fillZero(calendar.day.toString())}" == "$todayYear$todayMonth$todayDay"
                        // Opened with the activity's fragment manager, while the detail dialog is
                        // shown with this fragment's child manager.
                        scheduleCreateDialog = SDBBottomScheduleCreateDialog(
                            hostActivity!!,
                            calendar,
                            isToday)
                        scheduleCreateDialog?.setStyle(DialogFragment.STYLE_NORMAL, R.style.MutualDialogStyle)
                        scheduleCreateDialog!!.setScheduleListenereListener(object :
                            SDBBottomScheduleCreateDialog.ScheduleListener {
                            // A confirmed schedule is saved through toComplate, which leads to
                            // insertSchedule.
                            override fun scheduleConfirm(scheduleEntity: SDBScheduleDaoBean) {
                                toComplate(scheduleEntity)
                            }

                        })
                        scheduleCreateDialog!!.show(
                            hostActivity!!.supportFragmentManager,
                            ""
                        )


                    }
                })
                // Keeps selectorTime in step with the day the detail dialog shows.
                monthViewDayDetailDialog!!.setUpdateTimeListener(object :
                    MonthViewDayDetailDialogSDB.UpdateTimeListener {
                    override fun update(time: Long) {
                        selectorTime = time
                    }

                })
                // showNow commits the dialog at once, so it is on screen before the click handler
                // returns.
                monthViewDayDetailDialog?.showNow(
                    childFragmentManager,
                    "monthViewDayDetailDialog"
                )


            }

        })
        view.setOnLongClickListener {
            clearSelectView()

            // FLAG_IGNORE_GLOBAL_SETTING makes the long-press vibration play even when haptic
            // feedback is turned off in system settings.
            it.performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
            dragView(it)
            true

        }


    }

    /**
     * Set of ints that clearSelectView empties and the reset event replaces.
     */
    var lins: MutableSet<Int> = mutableSetOf<Int>()
    var selectDate: MutableList<MonthViewDay> = mutableListOf<MonthViewDay>()
    var width = 0f
    /**
     * Label views drawn per row by updateAndShow, so the next layout of that row can remove them.
     */
    var textViewsByRow: MutableMap<RelativeLayout, List<TextView>> = mutableMapOf()
    /**
     * The delivered list is not used; events are always reloaded from the ViewModel for this
     * month's date range.
     */
    override fun onEventsLoaded(events: List<CalendarEvent>) {
        queryScheduleByTime()
    }

    /**
     * Gates the events request in onResume and in both event handlers. It starts false and is set
     * back to false on reset.
     */
    var isLoading = false

    override fun setLayoutResId(): Int {
        return R.layout.ty_fragment_monthview_month
    }

    /**
     * Koin supplies the ScheduleModelKJSX instance used as mViewModel.
     */
    override fun initVM(): ScheduleModelKJSX {
        return getViewModel(ScheduleModelKJSX::class)
    }

    /**
     * Day that new schedules are created on. It is set by a tap and updated by the detail dialog.
     */
    private var selectorTime = 0L

    override fun startObserve() {
    }

    /**
     * "update_schedule" is posted after each insert, including by this fragment, and makes the
     * page reload its days and events the same way onResume does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(yhmessage: SDBScheduleMsg) {
        when (yhmessage.message) {
            "update_schedule" -> {
                if (!isRender) {
                    if (presenter == null) {
                        presenter = MonthViewPresenter(this)
                    }
                    presenter?.onDateSelected(monthTime)
                }
                if (!isLoading) {
                    presenter?.onDatesSelected(days.map { it.timestamp }, false)
                }

            }

        }
    }
}
