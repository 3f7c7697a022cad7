/*
 * Shows a month or week calendar with the selected day's schedules below it, split into a normal
 * list and a waiting list, and keeps both in step with storage through the ScheduleModelKJSX view
 * model. Data flows one way: queryScheduleByTime loads every schedule touching the visible month
 * into scheduleTotalList, showList filters that cache down to the selected day and sorts it into
 * two adapters, and addSchemeDate marks each day a schedule covers. Writes (inserts from the
 * create dialog and completion toggles) reply through the view model's shared keyEvent LiveData. A
 * matching reply posts an "update_schedule" EventBus message, which this fragment receives and
 * answers by querying again.
 */
package com.tj.memo.lock.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tj.memo.lock.R
import com.tj.memo.lock.alarm.SDBConfig
import com.tj.memo.lock.bean.SDBChildTaskBean
import com.tj.memo.lock.bean.SDBScheduleMsg
import com.tj.memo.lock.calendarview.Calendar
import com.tj.memo.lock.calendarview.CalendarLayout
import com.tj.memo.lock.calendarview.CalendarView
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.base.SDBBaseVMFragment
import com.tj.memo.lock.ui.home.adapter.SDBNotesAdapter
import com.tj.memo.lock.ui.home.dialog.SDBBottomScheduleCreateDialog
import com.tj.memo.lock.ui.mine.MineFragment
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.tj.memo.lock.vm.ScheduleModelKJSX
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Besides its base view-model fragment role, the class is the SmartRefreshLayout pull listener, so
 * a pull reloads the visible month.
 */
class HomeFragmentSDB : SDBBaseVMFragment<ScheduleModelKJSX>(), OnRefreshListener {

    /**
     * Held in a field so the dialog built on each new-task click stays reachable after show.
     */
    var scheduleCreateDialog: SDBBottomScheduleCreateDialog? = null

    /**
     * Built anew each time the date chooser is opened; reading it before the first open throws,
     * since it is lateinit.
     */
    lateinit var pvTime: TimePickerView
    /**
     * True while the calendar shows a whole month. The expand/collapse button reads it to choose
     * between shrink and expand.
     */
    private var isExpand = true // 收起/展开状态
    /**
     * Cache of every schedule returned for the visible month's range. Selecting a day re-filters
     * this cache rather than querying again.
     */
    var scheduleTotalList: MutableList<SDBScheduleDaoBean> = ArrayList()
    /**
     * Day schedules that are not waiting. After showList this same list instance is handed to the
     * adapter, so a click position indexes straight into it.
     */
    var scheduleList: MutableList<SDBScheduleDaoBean> = ArrayList()
    /**
     * Lazy because requireActivity only works once the fragment is attached.
     */
    private val mSDBNotesAdapter: SDBNotesAdapter by lazy {
        SDBNotesAdapter(requireActivity())
    }

    /**
     * Day schedules whose isWaitTransact flag is set, shown in the second list with the same
     * sharing rule as scheduleList.
     */
    var scheduleWaitList: MutableList<SDBScheduleDaoBean> = ArrayList()
    private val mNotesWaitAdapter: SDBNotesAdapter by lazy {
        SDBNotesAdapter(requireActivity())
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_home_sdb
    }




    /**
     * Builds the calendar's mark map for the visible month. Each day is turned into a yyyyMMdd
     * integer. Since year digits outrank month digits and month digits outrank day digits, integer
     * order matches calendar order. A day is marked when any schedule's start key is no greater
     * than it and its end key is no smaller, so both ends count.
     */
    private fun addSchemeDate(list: MutableList<SDBScheduleDaoBean>) {


        // Keyed by the calendar's string form, so a day covered by several schedules ends up as
        // one entry.
        val map: MutableMap<String, Calendar> = HashMap()

        val calendarView: CalendarView = requireView().findViewById(R.id.calendarView)
        if (calendarView.currentMonthCalendars != null && calendarView.currentMonthCalendars
                .size > 0
        ) {
            // Checks every visible day against every schedule: cost grows as days times schedules.
            // startDayTime and endDayTime are force-unwrapped, so a schedule lacking either throws
            // here.
            for (i in 0 until requireView().findViewById<CalendarView>(R.id.calendarView).currentMonthCalendars.size) {
                val date = SimpleDateFormat("yyyyMMdd").format(
                    requireView().findViewById<CalendarView>(R.id.calendarView)
                        .currentMonthCalendars[i].timeInMillis
                )
                val currentDate = Integer.parseInt(date)
                for (b in list.indices) {
                    val date1 = SimpleDateFormat("yyyyMMdd").format(list[b].startDayTime!!)
                    val taskStartTime = Integer.parseInt(date1)
                    val date2 = SimpleDateFormat("yyyyMMdd").format(list[b].endDayTime!!)
                    val taskEndTime = Integer.parseInt(date2)
                    if (taskStartTime <= currentDate && taskEndTime >= currentDate) {
                        map[requireView().findViewById<CalendarView>(R.id.calendarView)
                            .currentMonthCalendars[i].toString()] =
                            requireView().findViewById<CalendarView>(R.id.calendarView).currentMonthCalendars[i]

                    }
                }
            }
        }

        // Replaces the calendar's marks with the map, which is empty when nothing overlaps.
        requireView().findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)
    }

    /**
     * Saves a new schedule and reacts once the view model replies with the "save_schedule_insert"
     * tag.
     */
    private fun insertSchedule(bean: SDBScheduleDaoBean) {
        // keyEvent is shared with the completion-toggle handlers, so this drops their observers as
        // well as any earlier insert observer. Only one reply handler stays attached.
        mViewModel.keyEvent.removeObservers(viewLifecycleOwner)
        mViewModel.insertSchedule(bean, "save_schedule_insert")
        mViewModel.keyEvent.observe(
            viewLifecycleOwner,
            Observer<String> { t ->
                if (t == "save_schedule_insert") {
                    // On success: a toast, a broadcast that makes onEvent reload the month, and an
                    // alarm set up through SDBConfig for the new schedule.
                    Toast.makeText(requireActivity(), "创建成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
                    SDBConfig.scheduleNextSchedule(bean)
                }
            })

    }

    /**
     * Reloads schedules for the month range the calendar currently shows. It does nothing while
     * currentMonthCalendars is null or empty.
     */
    private fun queryScheduleByTime() {

        val calendarView: CalendarView = requireView().findViewById(R.id.calendarView)
        if (calendarView.currentMonthCalendars != null && calendarView.currentMonthCalendars
                .size > 0
        ) {
            // Clears the earlier observer so repeated calls (month change, refresh, events) don't
            // stack several handlers, each re-rendering the lists.
            mViewModel.scheduleList.removeObservers(viewLifecycleOwner)
            // The range runs from the first to the last entry of currentMonthCalendars, so its
            // bounds are those two days' timeInMillis values.
            mViewModel.queryScheduleByTime(
                requireView().findViewById<CalendarView>(R.id.calendarView)
                    .currentMonthCalendars[0].timeInMillis,
                requireView().findViewById<CalendarView>(R.id.calendarView)
                    .currentMonthCalendars[requireView().findViewById<CalendarView>(R.id.calendarView).currentMonthCalendars.size - 1].timeInMillis
            )
            mViewModel.scheduleList.observe(
                viewLifecycleOwner,
                Observer<List<SDBScheduleDaoBean>> { list ->
                    val t = list.toMutableList()
                    // Both day lists are replaced with fresh ones before showList, because
                    // showList only appends to them.
                    scheduleList = mutableListOf()
                    scheduleWaitList = mutableListOf()
                    scheduleTotalList = t

                    // Marks are cleared first so days from a previous result don't stay marked
                    // when the new result is empty, because addSchemeDate is skipped then.
                    requireView().findViewById<CalendarView>(R.id.calendarView).clearSchemeDate()

                    val mCalendar =
                        requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar
                    showList(mCalendar, t)

                    if (t.size > 0)
                        addSchemeDate(t)
                })
        }
    }


    /**
     * Appends the schedules that cover the selected day to scheduleList or scheduleWaitList, then
     * redraws the list area. Callers must reset both lists first; otherwise entries pile up. A
     * null or empty list just leaves the empty view showing.
     */
    private fun showList(calendar: Calendar, list: MutableList<SDBScheduleDaoBean>?) {
        val selectData = SimpleDateFormat("yyyyMMdd").format(calendar.timeInMillis)
        val currentDate = Integer.parseInt(selectData)

        if (list != null && list.size > 0) {
            for (b in list.indices) {
                val date1 = SimpleDateFormat("yyyyMMdd").format(list[b].startDayTime!!)
                val taskStartTime = Integer.parseInt(date1)
                val date2 = SimpleDateFormat("yyyyMMdd").format(list[b].endDayTime!!)
                val taskEndTime = Integer.parseInt(date2)
                if (taskStartTime <= currentDate && taskEndTime >= currentDate) {
                    // Every incomplete schedule on the shown day is passed to
                    // SDBConfig.scheduleNextSchedule on each redraw, not only when it is created.
                    if(!list[b].isComplate){
                        SDBConfig.scheduleNextSchedule(list[b])
                    }
                    if (list[b].isWaitTransact) {
                        scheduleWaitList.add(list[b])
                    } else {
                        scheduleList.add(list[b])
                    }
                }
            }
        }

        // Starts from an all-hidden state with the empty view visible; each non-empty list below
        // then turns its own views on and hides the empty view.
        requireView().findViewById<RecyclerView>(R.id.rv_notes).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_wait_title).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_list_date).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE

        if (calendar.isCurrentDay) {
            requireView().findViewById<TextView>(R.id.tv_list_date).text = "今日"
        } else {
            // Month and day are joined without padding, so month 3 day 7 reads "3-7".
            requireView().findViewById<TextView>(R.id.tv_list_date).text =
                calendar.month.toString() + "-" + calendar.day


        }

        if (scheduleList.size > 0) {
            // Orders by isComplate alone. compareValues puts false before true, so unfinished
            // schedules come first.
            val comparator : Comparator<SDBScheduleDaoBean>  = object : Comparator<SDBScheduleDaoBean>{
                override fun compare(o1: SDBScheduleDaoBean?, o2: SDBScheduleDaoBean?): Int {
                    return compareValues(o1?.isComplate, o2?.isComplate)
                }
            }
            // Three passes, relying on stable sorting: ascending by priorityleve then creatTime,
            // then reversed into descending order, then a stable sort on completion. The result
            // has incomplete items first, and each group keeps highest priority and newest
            // creation on top.
            scheduleList.sortWith(compareBy({it.priorityleve},{it.creatTime}))
            scheduleList.reverse()
            scheduleList.sortWith (comparator)
            // The adapter gets this very list instance, which ties adapter positions to
            // scheduleList indices in the click handlers.
            mSDBNotesAdapter.setNewInstance(scheduleList)

            requireView().findViewById<RecyclerView>(R.id.rv_notes).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_list_date).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        }

        if (scheduleWaitList.size > 0) {
            // Same three-pass ordering as the normal list, applied to the waiting list.
            val comparator : Comparator<SDBScheduleDaoBean>  = object : Comparator<SDBScheduleDaoBean>{
                override fun compare(o1: SDBScheduleDaoBean?, o2: SDBScheduleDaoBean?): Int {
                    return compareValues(o1?.isComplate, o2?.isComplate)
                }
            }
            scheduleWaitList.sortWith(compareBy({it.priorityleve},{it.creatTime}))
            scheduleWaitList.reverse()
            scheduleWaitList.sortWith(comparator)
            mNotesWaitAdapter.setNewInstance(scheduleWaitList)

            requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wait_title).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        }
    }

    /**
     * Called from the create dialog's confirm: stamps the schedule's creatTime with the current
     * time, which also sets its order among equal priorities, and saves it as a new row.
     */
    fun toComplate(data: SDBScheduleDaoBean) {
        data.creatTime =  System.currentTimeMillis()
        insertSchedule(data)
    }

    override fun initData() {
    }

    @SuppressLint("SimpleDateFormat")
    override fun initView() {
        // Paired with unregister in onDestroyView. Registering twice without that would make
        // EventBus throw.
        EventBus.getDefault().register(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        // Pull-to-refresh starts enabled because the calendar opens in month view. The view-change
        // listener below switches it off for week view.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Two-digit month here; the month-change listener writes the month unpadded.
        requireView().findViewById<TextView>(R.id.tv_home_date).text =
            SimpleDateFormat("yyyy.MM").format(Date())
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<ConstraintLayout>(R.id.layout_root))
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnViewChangeListener(
            object : CalendarView.OnViewChangeListener {
                override fun onViewChange(isMonthView: Boolean) {
                    if (isMonthView) {
                        requireView().findViewById<ImageView>(R.id.mState).setImageResource(R.mipmap.ic_calendar_month)
                    } else {
                        requireView().findViewById<ImageView>(R.id.mState).setImageResource(R.mipmap.ic_calendar_week)
                    }
                    // Keeps isExpand matching the view the calendar actually switched to,
                    // including switches made by dragging rather than by the button.
                    this@HomeFragmentSDB.isExpand = isMonthView // 当切换月视图和周视图时，修改变量值

                    if (isMonthView) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
                    }
                }
            })
        // Toggles the calendar layout between month view (expanded) and week view (shrunk), based
        // on isExpand.
        requireView().findViewById<ImageView>(R.id.mState).setOnClickListener(View.OnClickListener {
            if (isExpand) {
                requireView().findViewById<CalendarLayout>(R.id.calendarLayout).shrink()
            } else {
                requireView().findViewById<CalendarLayout>(R.id.calendarLayout).expand()
            }
        })

        // Day selection re-filters the cached month data without a new query. The calendar
        // argument is force-unwrapped, so a null selection throws.
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // The "back to today" button is shown only while some other day is selected.
                if (!calendar!!.isCurrentDay) {
                    requireView().findViewById<ImageView>(R.id.iv_home_today).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_home_today).visibility = View.GONE
                }

                scheduleList = mutableListOf()
                scheduleWaitList = mutableListOf()
                showList(calendar, scheduleTotalList)
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }
        })

        requireView().findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            // A new month needs a new query, since scheduleTotalList only covers the range shown
            // before.
            override fun onMonthChange(year: Int, month: Int) {
                requireView().findViewById<TextView>(R.id.tv_home_date).text = "$year.$month"
                queryScheduleByTime()
            }
        })


        // Opens the bottom create dialog for the selected day, passing whether that day is today.
        // Confirming goes through toComplate, then insertSchedule.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_main_new_task), object : RxUtils.OnEvent {
                override fun onEventClick() {
                    //弹出底部的创建日程弹窗Dialog
                    this@HomeFragmentSDB.scheduleCreateDialog = SDBBottomScheduleCreateDialog(
                        requireActivity(),
                        requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar,
                        requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.isCurrentDay
                    )

                    this@HomeFragmentSDB.scheduleCreateDialog?.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.BottomSheetDialogStyle
                    )
                    this@HomeFragmentSDB.scheduleCreateDialog?.setScheduleListenereListener(
                        object : SDBBottomScheduleCreateDialog.ScheduleListener {
                            override fun scheduleConfirm(data: SDBScheduleDaoBean) {
                                this@HomeFragmentSDB.toComplate(data)
                            }
                        })

                    // activity is force-unwrapped, so this throws if the fragment has been
                    // detached by the time the click lands.
                    this@HomeFragmentSDB.scheduleCreateDialog?.show(activity!!.supportFragmentManager, "")
                }
            })

        // Posted to the calendar view's message queue instead of called directly, so the first
        // load runs after initView returns. If the month's days are still empty then,
        // queryScheduleByTime does nothing.
        requireView().findViewById<CalendarView>(R.id.calendarView).post(Runnable { queryScheduleByTime() })

        requireView().findViewById<RecyclerView>(R.id.rv_notes).adapter = mSDBNotesAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).adapter = mNotesWaitAdapter

        // Check-box tap on a normal item: flips its completion, copies the new state to every
        // child task, saves it, and triggers a reload.
        mSDBNotesAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val viewId = view.id
                if (viewId == R.id.iv_check) {
                    if (scheduleList.size > 0) {
                        // The size check only guards against an empty field list. The index is the
                        // adapter position, valid while the adapter holds this same list instance.
                        scheduleList[position].isComplate = !scheduleList[position].isComplate
                        if (!scheduleList[position].childTasks.isNullOrEmpty()) {
                            val gson = Gson()
                            // An anonymous TypeToken subclass keeps the List<SDBChildTaskBean>
                            // generic type for Gson at runtime.
                            val type = object : TypeToken<List<SDBChildTaskBean>>() {}.type


                            val listData = gson.fromJson<List<SDBChildTaskBean>>(scheduleList[position].childTasks, type)
                            if (listData != null && listData.size > 0) {
                                for (i in listData.indices) {
                                    listData[i].complate = scheduleList[position].isComplate
                                }
                            }
                            // Child tasks are written back as JSON, so the parent and its children
                            // are saved together in the one update below.
                            scheduleList[position].childTasks = gson.toJson(listData)
                        }
                        // Replaces any other keyEvent observer, including a pending insert one,
                        // with this update handler.
                        mViewModel.keyEvent.removeObservers(viewLifecycleOwner)
                        mViewModel.updateSchedule(scheduleList[position], "update_schedule")
                        mViewModel.keyEvent.observe(
                            viewLifecycleOwner,
                            Observer<String> { t ->
                                if (t == "update_schedule") {
                                    // The broadcast reaches onEvent here too, so the month reloads
                                    // and the lists re-sort with the item in its new completion
                                    // group.
                                    EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
                                }
                            })

                    }
                }
            }
        })

        // Same toggle, cascade and save flow as above, applied to the waiting list.
        mNotesWaitAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val viewId = view.id
                if (viewId == R.id.iv_check) {
                    if (scheduleWaitList.size > 0) {
                        scheduleWaitList[position].isComplate = !scheduleWaitList[position].isComplate
                        if (!scheduleWaitList[position].childTasks.isNullOrEmpty()) {
                            val gson = Gson()
                            val type = object : TypeToken<List<SDBChildTaskBean>>() {}.type


                            val listData = gson.fromJson<List<SDBChildTaskBean>>(scheduleWaitList[position].childTasks, type)
                            if (listData != null && listData.size > 0) {
                                for (i in listData.indices) {
                                    listData[i].complate = scheduleWaitList[position].isComplate
                                }
                            }
                            scheduleWaitList[position].childTasks = gson.toJson(listData)
                        }
                        mViewModel.keyEvent.removeObservers(viewLifecycleOwner)
                        mViewModel.updateSchedule(scheduleWaitList[position], "update_schedule")
                        mViewModel.keyEvent.observe(
                            viewLifecycleOwner,
                            Observer<String> { t ->
                                if (t == "update_schedule") {
                                    EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
                                }
                            })

                    }
                }
            }
        })

        // Opens the editor for the tapped schedule with request code 100. onActivityResult reloads
        // only when the editor returns 101.
        mSDBNotesAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (scheduleList.size > 0) {
                startActivityForResult(Intent(requireActivity(), EditNoteActivitySDB::class.java).putExtra("noteId", scheduleList[position].id), 100)
            }
        })

        mNotesWaitAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (scheduleWaitList.size > 0) {
                startActivityForResult(Intent(requireActivity(), EditNoteActivitySDB::class.java).putExtra("noteId", scheduleWaitList[position].id), 100)
            }
        })

        // Shows a bottom-docked picker limited to year, month and day (the first three flags true,
        // time fields false). Confirming a date scrolls the calendar to it through updateTime.
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_choose_date), object : RxUtils.OnEvent {
                override fun onEventClick() {
                    try {
                        // 时间选择器
                        val builder: TimePickerBuilder = TimePickerBuilder(requireActivity(),
                            OnTimeSelectListener { date, v -> updateTime(date) })
                        builder.setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                            override fun onTimeSelectChanged(date: Date?) {
                            }
                        })
                        builder.setType(booleanArrayOf(true, true, true, false, false, false))
                        builder.isDialog(true)
                        builder.addOnCancelClickListener(View.OnClickListener {
                        })
                        builder.setItemVisibleCount(5)
                        builder.setLineSpacingMultiplier(2f)
                        builder.setTextColorCenter(resources.getColor(R.color.main_color))
                        builder.setTextColorOut(resources.getColor(R.color.main_color))
                        builder.setDividerColor(resources.getColor(R.color.main_color))
                        // Cyclic wheels wrap around, so scrolling past the last month continues at
                        // the first.
                        builder.isCyclic(true)
                        pvTime = builder.build()
                        val mDialog: Dialog = pvTime.dialog
                        if (mDialog != null) {
                            // Full-width, bottom-aligned container with no side margins, so the
                            // dialog spans the screen like a bottom sheet.
                            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.BOTTOM
                            )
                            params.leftMargin = 0
                            params.rightMargin = 0
                            pvTime.dialogContainerLayout.setLayoutParams(params)
                            val dialogWindow: Window? = mDialog.window
                            if (dialogWindow != null) {
                                dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation) // 修改动画样式
                                dialogWindow.setGravity(Gravity.BOTTOM) // 改成Bottom,底部显示
                                // Dims what lies behind the picker to 30 percent.
                                dialogWindow.setDimAmount(0.3f)
                            }
                        }
                        // The picker always opens on the current date, not on the day selected in
                        // the calendar.
                        pvTime.setDate(java.util.Calendar.getInstance())
                        pvTime.show()
                    } catch (e: Exception) {
                    }
                }
            })


        // Returns to today: resets the header to the current year and month, then scrolls the
        // calendar, which fires the select listener for the new day.
        requireView().findViewById<ImageView>(R.id.iv_home_today).setOnClickListener(View.OnClickListener {
            requireView().findViewById<TextView>(R.id.tv_home_date).text = SimpleDateFormat("yyyy.MM").format(Date())
            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
        })

        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_home_mine), object : RxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity(Intent(requireActivity(), MineFragment::class.java))
                }
            })
    }

    /**
     * Turns a picked Date into year, month and day numbers for the calendar. The month is 1-based
     * because it comes from the formatted text, and zero-padded parts such as "07" parse to 7.
     */
    @SuppressLint("SimpleDateFormat")
    fun updateTime(date: Date) {

        val mFormat = SimpleDateFormat("yyyy-MM-dd")
        val dateString: String = mFormat.format(date)

        val list = dateString.split("-")
        requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(
            Integer.parseInt(list[0]),
            Integer.parseInt(list[1]),
            Integer.parseInt(list[2])
        )
    }

    /**
     * Nothing is observed up front. Each query or write attaches its own observer when it runs.
     */
    override fun startObserve() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only the editor's result code 101 on request 100 triggers a reload; cancels and other
        // codes change nothing.
        if (requestCode == 100 && resultCode == 101) {
            EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
        }
    }

    /**
     * The view model instance is resolved through Koin.
     */
    override fun initVM(): ScheduleModelKJSX{
        return getViewModel<ScheduleModelKJSX>()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches registering in initView, which runs again whenever the view
        // is recreated.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, which the view lookups in queryScheduleByTime require.
     * Messages other than "update_schedule" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(yhmessage: SDBScheduleMsg) {
        if (yhmessage.message == "update_schedule") {
            queryScheduleByTime()
        }
    }

    /**
     * The refresh indicator is closed at once, without waiting for the query result to arrive.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        queryScheduleByTime()
        refreshLayout.finishRefresh()
    }

}
