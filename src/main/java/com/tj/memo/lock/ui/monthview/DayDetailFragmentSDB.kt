/*
 * Shows the schedule entries of one calendar day in two RecyclerViews: entries marked
 * isWaitTransact in one, all others in the other. initView registers with EventBus, attaches both
 * adapters and runs a query through the view model. Each result is filtered to entries whose day
 * span covers the chosen day, then sorted and handed to the adapters. Tapping a check mark flips
 * isComplate and saves the entry. The resulting "update_schedule" key event is posted on EventBus,
 * which brings it back to onEvent here and re-runs the query. The day travels through the
 * arguments bundle, written in init and read back in onAttach.
 */
package com.tj.memo.lock.ui.monthview

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBScheduleMsg
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.base.SDBBaseVMFragment
import com.tj.memo.lock.ui.home.adapter.SDBNotesAdapter
import com.tj.memo.lock.vm.ScheduleModelKJSX

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The constructor values are only defaults: onAttach replaces longValue with the saved argument
 * and mContext with the hosting activity.
 */
class DayDetailFragmentSDB(type:Int = 0, longValue: Long = 0L, mContext: FragmentActivity? = null) : SDBBaseVMFragment<ScheduleModelKJSX>()  {

    var mContext: FragmentActivity? = mContext
    var scheduleList= mutableListOf<SDBScheduleDaoBean>()
    /**
     * Built lazily with mContext!!, so mContext must be non-null on first access; onAttach sets it
     * before initView touches the adapters.
     */
    private val mSDBNotesAdapter: SDBNotesAdapter by lazy { SDBNotesAdapter(this.mContext!!, true) }
    var scheduleWaitList= mutableListOf<SDBScheduleDaoBean>()
    private val mNotesWaitAdapter: SDBNotesAdapter by lazy { SDBNotesAdapter(this.mContext!!, true) }

    /**
     * Zero means no day was given, and queryScheduleByTime then does nothing.
     */
    var longValue=longValue

    init {
        // Kept in the arguments, so a page the system re-creates with the no-argument constructor
        // gets its day back in onAttach.
        arguments = Bundle().apply { putLong("longValue", longValue) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Restores the day from the bundle, so it also works when the constructor ran with its
        // defaults.
        longValue = requireArguments().getLong("longValue")
        mContext = requireActivity()
    }

    /**
     * Builds a range from 00:00:00 to 23:59:59 of the day in longValue, in the default time zone,
     * and asks the view model for the entries in that range.
     */
    private fun queryScheduleByTime() {
        if(longValue != 0L) {
            val ca = Calendar.getInstance()

            ca[Calendar.YEAR] = SimpleDateFormat("yyyy").format(longValue).toInt()
            // Calendar months are zero-based while "MM" yields 1 to 12, hence the minus one.
            ca[Calendar.MONTH] = SimpleDateFormat("MM").format(longValue).toInt() - 1
            ca[Calendar.DAY_OF_MONTH] = SimpleDateFormat("dd").format(longValue).toInt()
            ca[Calendar.HOUR_OF_DAY] = 0
            ca[Calendar.MINUTE] = 0
            ca[Calendar.SECOND] = 0

            val cb = Calendar.getInstance()
            cb[Calendar.YEAR] = SimpleDateFormat("yyyy").format(longValue).toInt()
            cb[Calendar.MONTH] = SimpleDateFormat("MM").format(longValue).toInt() - 1
            cb[Calendar.DAY_OF_MONTH] = SimpleDateFormat("dd").format(longValue).toInt()
            cb[Calendar.HOUR_OF_DAY] = 23
            cb[Calendar.MINUTE] = 59
            cb[Calendar.SECOND] = 59

            Log.v("查询开始时间", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ca.getTimeInMillis()))
            Log.v("查询结束时间", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cb.getTimeInMillis()))

            // yyyyMMdd as an Int orders the same way as the dates it encodes, so plain Int ranges
            // can test whether a span covers the day.
            var queriedDay = SimpleDateFormat("yyyyMMdd").format(ca.getTimeInMillis()).toInt()

            // Drops the observer left by an earlier query. Without this, every update_schedule
            // event would add another observer, and each result would rebuild the lists several
            // times.
            mViewModel.scheduleList.removeObservers(viewLifecycleOwner)
            mViewModel.queryScheduleByTime(ca.timeInMillis, cb.timeInMillis)
            mViewModel.scheduleList.observe(viewLifecycleOwner) {
                // Fresh lists on each result; the click listeners index these fields, so positions
                // always refer to the lists last shown.
                scheduleList = mutableListOf<SDBScheduleDaoBean>()
                scheduleWaitList = mutableListOf<SDBScheduleDaoBean>()
                if (it != null && it.size > 0) {
                    for (i in 0..it.size - 1) {
                        Log.v("数据开始时间", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it[i].startDayTime))

                        // Throws if an entry lacks a start or end time.
                        var nStart = SimpleDateFormat("yyyyMMdd").format(it[i].startDayTime!!).toInt()
                        var nEnd = SimpleDateFormat("yyyyMMdd").format(it[i].endDayTime!!).toInt()
                        if (queriedDay in nStart..nEnd) {

                            if (it[i].isWaitTransact) {
                                scheduleWaitList.add(it.get(i))
                            } else {
                                scheduleList.add(it.get(i))
                            }

                        }

                    }
                    // Starts from the empty state; each non-empty list below switches it back.
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    if (scheduleList.size > 0) {

                        // 按优先级、创建时间升序排好后取反，再把已完成的排到后面
                        Collections.sort(scheduleList,
                            compareBy<SDBScheduleDaoBean>({ it.priorityleve }, { it.creatTime }))

                        scheduleList.reverse()

                        // Boolean compareTo puts false before true, so incomplete entries come
                        // first. Collections.sort is stable, so each group keeps the descending
                        // order from the step above.
                        Collections.sort(scheduleList,
                            kotlin.Comparator { entity1, entity2 ->
                                entity1.isComplate.compareTo(
                                    entity2.isComplate
                                )
                            })


                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_list_date).visibility =
                            View.VISIBLE
                    }
                    if (scheduleWaitList.size > 0) {
                        // 按优先级、创建时间升序排好后取反，再把已完成的排到后面
                        Collections.sort(scheduleWaitList,
                            compareBy<SDBScheduleDaoBean>({ it.priorityleve }, { it.creatTime }))

                        scheduleWaitList.reverse()

                        Collections.sort(scheduleWaitList,
                            kotlin.Comparator { entity1, entity2 ->
                                entity1.isComplate.compareTo(
                                    entity2.isComplate
                                )
                            })


                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_wait_title).visibility =
                            View.VISIBLE
                    }

                    mSDBNotesAdapter.setNewInstance(scheduleList)
                    mNotesWaitAdapter.setNewInstance(scheduleWaitList)

                } else {
                    requireView().findViewById<TextView>(R.id.tv_list_date).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_wait_title).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility =
                        View.GONE
                }
            }

        }
    }

    override fun initView() {
        // Paired with unregister in onDestroyView; onEvent only receives messages while the view
        // exists.
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mSDBNotesAdapter

        requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).adapter = mNotesWaitAdapter
        // position indexes scheduleList, the list last given to this adapter.
        mSDBNotesAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_check -> {
                    // The flag is flipped on the entity itself before saving, so the update
                    // carries the new state.
                    scheduleList.get(position).isComplate = !scheduleList.get(position).isComplate
                    // Removing earlier observers keeps repeated clicks from posting several
                    // messages for one update.
                    mViewModel.keyEvent.removeObservers(viewLifecycleOwner)
                    mViewModel.updateSchedule(scheduleList.get(position), "update_schedule")

                    // When keyEvent reports "update_schedule", the posted message reaches onEvent,
                    // which re-queries and re-sorts. A now-completed entry then moves to the end
                    // of its list.
                    mViewModel.keyEvent.observe(viewLifecycleOwner) { state ->
                        when (state) {
                            "update_schedule" -> {
                                EventBus.getDefault()
                                    .post(SDBScheduleMsg.getInstance("update_schedule"))
                            }
                        }
                    }
                }
            }
        }

        // Same flow as above, for the wait list and its adapter.
        mNotesWaitAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_check -> {
                    scheduleWaitList.get(position).isComplate = !scheduleWaitList.get(position).isComplate
                    mViewModel.keyEvent.removeObservers(viewLifecycleOwner)
                    mViewModel.updateSchedule(scheduleWaitList.get(position), "update_schedule")

                    mViewModel.keyEvent.observe(viewLifecycleOwner) { state ->
                        when (state) {
                            "update_schedule" -> {
                                EventBus.getDefault()
                                    .post(SDBScheduleMsg.getInstance("update_schedule"))
                            }
                        }
                    }
                }
            }
        }

        queryScheduleByTime()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because the re-query observes LiveData and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(yhmessage: SDBScheduleMsg) {

        when (yhmessage.message) {
            "update_schedule" -> {
                // Re-reads the day, rebuilding both lists with the new completion state.
                queryScheduleByTime();
            }
        }
    }

    /**
     * The view model is resolved through Koin.
     */
    override fun initVM(): ScheduleModelKJSX {
        return getViewModel(ScheduleModelKJSX::class, null, null)
    }

    override fun initData() {
    }

    override fun startObserve() {
    }


    /**
     * This layout must contain every view id looked up above, or requireView().findViewById
     * returns null and the non-null calls fail.
     */
    override fun setLayoutResId(): Int {
        return R.layout.frag_day_detail
    }

}
