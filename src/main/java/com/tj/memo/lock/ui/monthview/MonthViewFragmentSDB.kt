/*
 * Shows a month calendar as a horizontal pager of month pages centred on the current month. It
 * also draws a week header and a year.month title, and offers a date picker for jumping to a month
 * and a button that opens the schedule-creation dialog. initView builds the list of month
 * timestamps, attaches the adapter and updates the title and the matching child page whenever the
 * page changes. initData wires the picker and the create button. The picker search and the adapter
 * read the same `data` list. A confirmed new schedule goes through the view model's insert, and
 * its key event then shows a toast, posts an EventBus message and calls
 * SDBConfig.scheduleNextSchedule.
 */
package com.tj.memo.lock.ui.monthview

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tj.memo.lock.R
import com.tj.memo.lock.alarm.SDBConfig
import com.tj.memo.lock.bean.SDBScheduleMsg
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.base.SDBBaseVMFragment
import com.tj.memo.lock.ui.home.dialog.SDBBottomScheduleCreateDialog
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.tj.memo.lock.vm.ScheduleModelKJSX
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MonthViewFragmentSDB : SDBBaseVMFragment<ScheduleModelKJSX>(), OnRefreshListener {

    var scheduleCreateDialog: SDBBottomScheduleCreateDialog? = null

    lateinit var pvTime: TimePickerView
    lateinit var fragmentAdapter: FragmentAdapter

    /**
     * Number of month pages the pager reports. Half of it, 151 / 2 = 75 with integer division, is
     * both the months-back offset of the first page and the starting page index.
     */
    @JvmField
    val count = 151
    /**
     * Shared month timestamps. buildMonthTimestamps refills this same list and returns it, so the
     * adapter's dates and the picker search read one object.
     */
    var data: MutableList<Long> = ArrayList()

    override fun setLayoutResId(): Int = R.layout.fragment_month_view_sdb

    override fun initVM(): ScheduleModelKJSX =
        getViewModel(ScheduleModelKJSX::class)

    override fun startObserve() {}

    /**
     * Fills `data` with one timestamp per month, starting 75 months before now and keeping the
     * current day and time of day. Index 75 is therefore the current month. The loop runs over
     * 0..count inclusive, so it adds count + 1 = 152 entries, while getItemCount reports count.
     */
    private fun buildMonthTimestamps(): List<Long> {
        // Clearing first keeps repeated calls from appending a second run of months.
        data.clear()
        val datatime = DateTime(System.currentTimeMillis()).minusMonths(count / 2)
        for (i in 0..count) {
            data.add(datatime.plusMonths(i).millis)

        }

        return data
    }

    /**
     * 创建日程
     */
    private fun insertSchedule(bean: SDBScheduleDaoBean) {
        // The creation time is stamped here, just before the bean is handed to the view model.
        bean.creatTime = System.currentTimeMillis()
        // Removing earlier observers first keeps repeated inserts from stacking observers, which
        // would otherwise show the toast and post the event several times.
        mViewModel.keyEvent.removeObservers(viewLifecycleOwner)
        mViewModel.insertSchedule(bean, "save_schedule_insert")

        // Reacts only to the key passed to insertSchedule above, so other keyEvent values are
        // ignored. The observer is tied to the view's lifecycle.
        mViewModel.keyEvent.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(value: String) {
                if (value == "save_schedule_insert") {
                    Toast.makeText(requireActivity(), "创建成功", Toast.LENGTH_SHORT)
                        .show()
                    EventBus.getDefault().post(
                        SDBScheduleMsg.getInstance(
                            "update_schedule"
                        )
                    )

                    // Runs only after the insert has reported success, so the reminder is set up
                    // for a saved schedule.
                    SDBConfig.scheduleNextSchedule(bean)

                }
            }
        })


    }

    /**
     * Public entry used by the create dialog's confirm callback. It forwards straight to
     * insertSchedule.
     */
    fun toComplate(scheduleDaoBean: SDBScheduleDaoBean) {
        insertSchedule(scheduleDaoBean)
    }


    override fun initView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_monthview).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_monthview).setOnRefreshListener(this)
        // Adds the status bar height as margin to the top bar so it is not drawn under the system
        // bar.
        StatusBarUtil.setMargin(activity!!, view!!.findViewById<RelativeLayout>(R.id.rl_monthview_top))

        view!!.findViewById<TextView>(R.id.tv_month_date).text = DateUtils.getYear(System.currentTimeMillis())
            .toString() + "." + DateUtils.getMonth(
            System.currentTimeMillis()
        )
        addCalendarWeek()

        // The same list is passed to the adapter and later indexed by position in onPageSelected.
        val dates = buildMonthTimestamps()

        fragmentAdapter = FragmentAdapter(this, dates)
        view!!.findViewById<ViewPager2>(R.id.viewPage2).adapter = fragmentAdapter
        // Keeps up to 20 pages on each side of the visible one alive, so nearby month fragments
        // stay in the adapter's fragment list.
        view!!.findViewById<ViewPager2>(R.id.viewPage2).offscreenPageLimit = 20
        // Opens on index 75, the current month, without animation.
        view!!.findViewById<ViewPager2>(R.id.viewPage2).setCurrentItem(count / 2, false)

        view!!.findViewById<ViewPager2>(R.id.viewPage2)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateMonth(dates[position])
                    // createFragment adds to this list on every call and nothing removes entries,
                    // so it can hold several fragments for the same timestamp. Every one whose
                    // time equals the selected page's timestamp gets selectDefaultDay(true).
                    val fragments = fragmentAdapter.getFragmentList()
                    (0 until (fragments.size)).map {
                        if (fragments[it].getTime() == dates[position]) {
                            fragments[it].selectDefaultDay(true)
                        }

                    }


                }


            })
        fragmentAdapter.setDatas(dates)

    }

    fun updateMonth(time: Long) {
        view!!.findViewById<TextView>(R.id.tv_month_date).text = DateUtils.getYear(time)
            .toString() + "." + DateUtils.getMonth(time)

    }

    /**
     * Rebuilds the seven weekday labels, Sunday first, each taking an equal share of the bar's
     * width.
     */
    fun addCalendarWeek() {
        val weeks: List<String> = listOf("日", "一", "二", "三", "四", "五", "六")
        // Returns early when the fragment is not attached, because the labels need an activity
        // context.
        if (activity == null) {
            return
        }
        // Clearing first keeps a second call from doubling the labels.
        view!!.findViewById<LinearLayout>(R.id.weekBar).removeAllViews()
        weeks.map {
            val tv = TextView(activity)
            // A width of 0 with weight 1 makes the bar split its width evenly among the seven
            // labels.
            val layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.CENTER
            layoutParams.weight = 1f
            tv.layoutParams = layoutParams
            tv.text = it
            tv.gravity = Gravity.CENTER
            tv.textSize = 12f
            tv.setTextColor(Color.parseColor("#CBC9D5"))

            // Saturday and Sunday get the main colour in place of the default grey.
            if (listOf(
                    "六",
                    "日"
                ).contains(it)
            ) {
                tv.setTextColor(
                    resources.getColor(
                        R.color.main_color
                    )
                )
            }

            view!!.findViewById<LinearLayout>(R.id.weekBar).addView(tv)
        }


    }

    override fun initData() {
        RxUtils.doubleClick(view!!.findViewById<LinearLayout>(R.id.ll_choose_date),object :RxUtils.OnEvent{
            override fun onEventClick() {
                //时间选择器
                pvTime =
                    TimePickerBuilder(activity!!,
                        OnTimeSelectListener { date, v ->
                            if (data.size > 0) {
                                (0 until (data.size)).map {
                                    // Year and month are each turned into an integer and joined
                                    // without zero padding. For example, month 3 gives the year
                                    // followed by "3".
                                    var x =  SimpleDateFormat("yyyy").format(data[it]).toInt().toString() + SimpleDateFormat("MM").format(data[it])
                                        .toInt().toString()
                                    var y =  SimpleDateFormat("yyyy").format(date.time).toInt().toString() + SimpleDateFormat("MM").format(date.time)
                                        .toInt().toString()
                                    // A page matches when the stored timestamp falls in the same
                                    // year and month as the picked date. When a page matches, the
                                    // pager jumps straight to it, and its page change names it in
                                    // the header; with no match, month and header stay.
                                    if (x.toInt() == y.toInt() ) {
                                        view!!.findViewById<ViewPager2>(R.id.viewPage2).setCurrentItem(it, false)
                                    }

                                }


                            }
                        })
                        .setTimeSelectChangeListener { }
                        .setType(booleanArrayOf(true, true, true, false, false, false))
                        .isDialog(true)
                        .addOnCancelClickListener { }
                        .setItemVisibleCount(5)
                        .setLineSpacingMultiplier(2f)
                        .isCyclic(true)
                        .setTextColorCenter(resources.getColor(R.color.main_color))
                        .setTextColorOut(resources.getColor(R.color.main_color))
                        .setDividerColor(resources.getColor(R.color.main_color))
                        .build()
                // Restyles the picker's dialog as a full-width panel anchored to the bottom of the
                // screen with a light dim. This is skipped when the picker has no dialog.
                val mDialog = pvTime.dialog
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    pvTime.dialogContainerLayout.layoutParams = params
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation) //修改动画样
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显
                        dialogWindow.setDimAmount(0.3f)
                    }
                }

                // The picker always opens at today's date, not at the month currently shown in the
                // pager.
                pvTime.setDate(Calendar.getInstance())
                pvTime.show()
            }
        })



        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_monthview_task),object :RxUtils.OnEvent{
            override fun onEventClick() {

                // A new dialog is created on each click and kept in scheduleCreateDialog. Its
                // confirm callback routes the bean to toComplate.
                scheduleCreateDialog = SDBBottomScheduleCreateDialog(this@MonthViewFragmentSDB.requireActivity(),null,true)
                scheduleCreateDialog?.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle)
                scheduleCreateDialog?.setScheduleListenereListener(object :
                    SDBBottomScheduleCreateDialog.ScheduleListener {
                    override fun scheduleConfirm(sdbScheduleDaoBean: SDBScheduleDaoBean) {
                        toComplate(sdbScheduleDaoBean)
                    }
                })

                scheduleCreateDialog?.show(activity!!.supportFragmentManager, "")
            }
        })

    }



    /**
     * Ends the pull-to-refresh animation at once, then asks the adapter to rebind its pages.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {

        view!!.findViewById<SmartRefreshLayout>(R.id.srl_monthview).finishRefresh()

        if (fragmentAdapter.owner != null) {
            fragmentAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Pager adapter that uses each page's month timestamp as its stable item id. When dates is
     * replaced, FragmentStateAdapter consults getItemId and containsItem to decide which kept
     * fragments still belong.
     */
    inner class FragmentAdapter(
        monthViewFragmentNew: MonthViewFragmentSDB,
        list: List<Long>

    ) : FragmentStateAdapter(monthViewFragmentNew) {
        var owner: MonthViewFragmentSDB?
        var dates: List<Long> = list
        var fragments: MutableList<ItemMonthViewFragmentSDB> = arrayListOf(
        )

        init {
            owner = monthViewFragmentNew
        }


        fun replaceDates(data: List<Long>) {
            dates = data

        }

        fun replaceFragments(data: MutableList<ItemMonthViewFragmentSDB>) {
            fragments = data
        }


        /**
         * Reports whether a timestamp id is still in the current dates, so fragments for ids no
         * longer present can be dropped.
         */
        override fun containsItem(itemId: Long): Boolean {
            return dates.contains(itemId)
        }

        override fun getItemId(position: Int): Long {
            return dates[position]
        }

        fun getDateList(): List<Long> {
            return dates
        }

        fun getFragmentList(): MutableList<ItemMonthViewFragmentSDB> {
            return fragments
        }

        fun setDatas(list: List<Long>) {
            dates = list
        }

        /**
         * The page count comes from the owner's count, not from dates.size.
         */
        override fun getItemCount(): Int {
            return owner!!.count
        }

        /**
         * Builds the page fragment from its index, its month timestamp and the host activity. It
         * also records the fragment so onPageSelected can find it by timestamp.
         */
        override fun createFragment(position: Int): ItemMonthViewFragmentSDB {

            val fragment= ItemMonthViewFragmentSDB(
                position,
                dates[position],
                this@MonthViewFragmentSDB.requireActivity()

            )
            fragments.add( fragment)
            return fragment
        }


    }

}
