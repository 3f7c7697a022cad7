/*
 * Shows a dialog of day-detail pages in a ViewPager2 that can be swiped without end. dayList holds
 * consecutive day timestamps centred on the chosen day, and the inner FragmentAdapter turns each
 * one into a DayDetailFragmentSDB. The pager opens on the middle page. viewCreated styles the
 * window, then initView sets number, fills dayList and only then builds the pager. When a swipe
 * reaches either end, the list is rebuilt around the day reached and the pager jumps back to the
 * middle without animation. Each page change goes through updateUI, which rewrites the date
 * header, toggles the Today button and reports the day to the update listener.
 */
package com.tj.memo.lock.ui.monthview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.tj.memo.lock.R
import com.tj.memo.lock.ui.home.dialog.YNCommonDialogSDB
import com.tj.memo.lock.utils.DateUtils
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.TypedValueUtils
import com.tj.memo.lock.view.MonthDayDetailFrameLayout
import com.tj.memo.lock.view.transformer.ScaleInTransformer

import java.util.Date

import org.joda.time.DateTime

class MonthViewDayDetailDialogSDB : YNCommonDialogSDB {
    /**
     * Day the dialog opens on, in epoch milliseconds; onAttach restores it from the arguments.
     */
    var time: Long = 0
    var mContext: FragmentActivity? = null
    /**
     * The adapter holds this same list object, so it reads whatever setData clears and refills in
     * place.
     */
    private var dayList = mutableListOf<Long>()
    var fragmentAdapter: FragmentAdapter? = null
    /**
     * setYearMonthDay overwrites year, month and day, and updateUI reads them for the header and
     * lunar text.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    /**
     * Page count, and twice the middle index; it is 0 until initView sets it.
     */
    private var number = 0
    private var mUpdateTimeListener: UpdateTimeListener? = null
    private var mListener: DismissListener? = null
    private var mCreateScheduleListener: CreateScheduleListener? = null


    /**
     * No-argument form used when the system re-creates the dialog; onAttach then restores time and
     * the activity.
     */
    constructor() : super()

    constructor(context: FragmentActivity?, timeInMillis: Long) : super() {
        this.mContext = context
        this.time = timeInMillis
        // Kept in the arguments, so a dialog the system re-creates with the no-argument
        // constructor gets its day back in onAttach.
        arguments = Bundle().apply { putLong("time", timeInMillis) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws when no arguments were set, so the dialog must come from the
        // two-argument constructor or be given a time argument first.
        time = requireArguments().getLong("time")
        mContext = requireActivity()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_month_view_day_detail_widget
    }

    @SuppressLint("ResourceType")
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        // The window is styled before the views are set up.
        dialog?.apply {
            window!!.run {
                setBackgroundDrawableResource(android.R.color.transparent)
                setWindowAnimations(R.style.my_dialog_animation)
            }
            window?.run {
                attributes?.run {
                    // Full width, and the display height once an activity is known; otherwise the
                    // height is left as it was.
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    mContext?.let { activity ->
                        height = getHeight(activity)
                    }
                }
            }
        }
        initView()
    }

    private fun initPager() {
        // Passes dayList itself rather than a copy, so the adapter sees later setData calls.
        fragmentAdapter = FragmentAdapter(this@MonthViewDayDetailDialogSDB, dayList)
        view!!.findViewById<ViewPager2>(R.id.detailPage).adapter = fragmentAdapter
        // Opens on the middle page, which holds time; with number 100 that is index 50. The
        // page-change callback is not registered yet, so updateUI is called explicitly below.
        view!!.findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(number / 2, false)
        // The first child of ViewPager2 is its internal RecyclerView. Padding it on both sides
        // with clipToPadding off leaves the neighbouring pages partly visible.
        getView()!!.findViewById<ViewPager2>(R.id.detailPage)?.getChildAt(0)?.let {
            var recyclerView = it as RecyclerView
            var margin = TypedValueUtils.getInt(mContext!!, 20)
            recyclerView?.setPadding(margin, 0, margin, 0)
            recyclerView?.clipToPadding = false
            // With all item animations turned off, notifyDataSetChanged after a rebuild swaps page
            // contents without animated changes.
            recyclerView?.itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
            var transformer = CompositePageTransformer()
            transformer.addTransformer(ScaleInTransformer())
            transformer.addTransformer(MarginPageTransformer(TypedValueUtils.getInt(mContext!!, 10)))
            view!!.findViewById<ViewPager2>(R.id.detailPage).setPageTransformer(transformer)
            // Keeps three pages on each side of the current one laid out.
            view!!.findViewById<ViewPager2>(R.id.detailPage).offscreenPageLimit = 3
            view!!.findViewById<ViewPager2>(R.id.detailPage).clearAnimation()
            updateUI(time)
            getView()!!.findViewById<ViewPager2>(R.id.detailPage).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    // At either edge, rebuild the days around the selected one and jump back to the middle
                    if (position == number-1 || position == 0){
                        refreshData(this@MonthViewDayDetailDialogSDB,dayList[position])
                        fragmentAdapter?.notifyDataSetChanged()
                        // This jump fires onPageSelected again for the middle index, which takes
                        // the else branch and updates the header for the day just reached.
                        // Example: swiping to index 99 (time plus 49 days) rebuilds the list so
                        // that index 50 holds that day.
                        view!!.findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(number/2, false)
                    }else{
                        val mCurrentTime= dayList[position]
                        setYearMonthDay(mCurrentTime)
                        updateUI(mCurrentTime)
                    }
                }
            })
            view!!.findViewById<TextView>(R.id.btnToday).setOnClickListener(ChildLisenter())
        }
    }
    inner class ChildLisenter : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnToday -> {
                    var offset= 0
                    // If the pager is not on the middle page, it scrolls there and the list is
                    // refilled with today at the middle (offset 0). If it is already there, it
                    // scrolls two pages left instead and refills with offset 2, so that index 48
                    // holds today.
                    if (getView()!!.findViewById<ViewPager2>(R.id.detailPage).currentItem != number / 2) {
                        view!!.findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(number / 2, true)
                    } else {
                        view!!.findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(number / 2 - 2, true)
                        offset= 2
                    }
                    // Posted so the refill runs after the onPageSelected raised by setCurrentItem,
                    // which still read the old dayList. The runnable then puts today into the
                    // fields, the header and the adapter.
                    getView()!!.findViewById<ViewPager2>(R.id.detailPage).post(object : Runnable {
                        override fun run() {
                            setData(System.currentTimeMillis(),offset)
                            setYearMonthDay(System.currentTimeMillis())
                            updateUI(System.currentTimeMillis())
                            fragmentAdapter?.notifyDataSetChanged()
                        }
                    })

                }
            }
        }
    }


    private fun initView() {
        dayList = ArrayList()
        // Set before refreshData and initPager, which both read number to size the list and choose
        // the middle page.
        number = 100
        setYearMonthDay(time)
        isCancelable = true
        setCancelable(true)
        // dayList has to be filled before initPager gives it to the adapter, because createFragment
        // indexes into it.
        refreshData(this@MonthViewDayDetailDialogSDB, time)
        initPager()
        setLisenter()
        // The event that RxUtils.doubleClick raises for ivNewDialog only forwards to the
        // create-schedule listener, if one is set.
        RxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.ivNewDialog), object : RxUtils.OnEvent {
            override fun onEventClick() {
                mCreateScheduleListener?.let { listener ->
                    listener.scheduleCreate()
                }
            }
        })
    }

    private fun setLisenter() {
        // The root layout reports each touch event. An ACTION_DOWN above the top or below the
        // bottom of contentView closes the dialog through the overridden dismiss, so the dismiss
        // listener fires.
        view!!.findViewById<MonthDayDetailFrameLayout>(R.id.rootView).setDispatchTouchEvent(object : MonthDayDetailFrameLayout.MonthDetailLisenter {
            override fun onLisenter(event: MotionEvent, value: Int?) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (event.y < view!!.findViewById<LinearLayout>(R.id.contentView).top) {
                            dismiss()
                        } else if (event.y > view!!.findViewById<LinearLayout>(R.id.contentView).bottom) {
                            dismiss()
                        }

                    }
                }
            }

        })
    }




    // Fills dayList with number + 1 consecutive days, the first one (number / 2 - num) days before time
    public fun setData(time:Long,num: Int) {
        // The adapter's tracked fragment list is emptied too, since its entries were made for the
        // old days.
        dayList.clear()
        fragmentAdapter?.run {
            getFragmentItems().clear()
        }
        val currentDateTime = DateTime(time)
        // Example with number 100: num 0 starts 50 days before time, so index 50 is time; num 2
        // starts 48 days before, so index 48 is time. Index 100 is filled but never shown, because
        // getItemCount returns number.
        val dateTime = currentDateTime.minusDays((number / 2-num))
        for (index in 0..number) {
            dayList.add(dateTime.plusDays(index).millis)
        }
        fragmentAdapter?.run {
            setDatas(dayList)
        }
    }

    /**
     * Same as setData with offset defaulting to 0, which puts time on the middle page.
     */
    public fun refreshData(sdb: MonthViewDayDetailDialogSDB,time:Long,offset:Int=0) {
        setData(time,offset)
    }


    internal fun updateUI(currentTime:Long){
        setYearMonthDay(currentTime)
        // The header is the month and day, each padded to two digits with its suffix, followed by
        // the weekday of currentTime.
        view!!.findViewById<TextView>(R.id.tDate).text = "${DateUtils.padTwoDigits(month.toString())}月${DateUtils.padTwoDigits(day.toString())}日" + " ${DateUtils.getCurrentWeek(currentTime)}"
        view!!.findViewById<TextView>(R.id.lunarDate).text =
            "农历" + DateUtils.getOldCalendar(year,month,day)
        // The Today button shows only when the day shown is not the current day.
        if (DateUtils.sameDay(Date(),Date(currentTime))){
            view!!.findViewById<TextView>(R.id.btnToday).visibility=View.GONE
        }else{
            view!!.findViewById<TextView>(R.id.btnToday).visibility=View.VISIBLE
        }
        mUpdateTimeListener?.let {
            it.update(currentTime)
        }

    }

    /**
     * Built on the dialog itself, so FragmentStateAdapter hosts the pages in the dialog's child
     * fragment manager.
     */
    inner class FragmentAdapter(var monthViewDayDetailDialog: MonthViewDayDetailDialogSDB, var daylist: MutableList<Long>) : FragmentStateAdapter(monthViewDayDetailDialog) {
        /**
         * Fragments in the order createFragment made them, not in page order; setData clears this
         * list on every rebuild.
         */
        var fragments = mutableListOf<DayDetailFragmentSDB>()

        fun updateDaylist(daylist:MutableList<Long>){
            this.daylist = daylist
        }
        fun updateFragments( fragments: MutableList<DayDetailFragmentSDB>){
            this.fragments = fragments
        }

        fun getDayItems(): MutableList<Long> {
            return daylist
        }
        fun getFragmentItems(): MutableList<DayDetailFragmentSDB> {
            return fragments
        }

        /**
         * Item ids are the day timestamps. After a rebuild, FragmentStateAdapter keeps the
         * fragment for any day still in dayList and, through containsItem, drops those whose day
         * is gone.
         */
        override fun getItemId(position: Int): Long {
            return daylist[position]
        }

        override fun containsItem(itemId: Long): Boolean {
            return daylist.contains(itemId)
        }

        /**
         * Returns number rather than daylist.size, so the extra last day that setData adds is
         * never requested.
         */
        override fun getItemCount(): Int {
            return number

        }

        fun setDatas(list: MutableList<Long>) {
            daylist = list

        }
        /**
         * Removes by index from the creation-ordered fragments list, then reports that page
         * position as removed.
         */
        fun removeFragment(position: Int){
            fragments.removeAt(position)
            notifyItemRemoved(position)
        }
        fun insertFragment(position: Int){
            createFragment(position)
            notifyItemInserted(position)
        }

        override fun createFragment(position: Int): DayDetailFragmentSDB {
                // Each page fragment receives its position, its day and the host activity.
                var dayDetailFragmentSDB = DayDetailFragmentSDB(position, daylist[position], mContext)
                fragments.add(dayDetailFragmentSDB)
                return dayDetailFragmentSDB
            }


    }
    /**
     * Caches the year, month and day of currentTime for updateUI's lunar lookup; updateUI also
     * calls this itself before reading them.
     */
    fun setYearMonthDay(currentTime:Long){
        year = DateUtils.getYear(currentTime)
        month = DateUtils.getMonth(currentTime)
        day = DateUtils.getDay(currentTime)


    }

    /**
     * Reads the display height in pixels through the window service; returns 0 only if that lookup
     * gives null.
     */
    fun getHeight(context: FragmentActivity): Int {
        var metrics = DisplayMetrics()
        context?.getSystemService(Context.WINDOW_SERVICE)?.apply {
            (this as WindowManager).defaultDisplay.getMetrics(metrics)
            return metrics.heightPixels
        }
        return 0
    }

    fun setDismissListener(listener: DismissListener) {
        this.mListener = listener
    }

    fun setCreateScheduleListener(listener: CreateScheduleListener?){
        this.mCreateScheduleListener=listener
    }
    fun setUpdateTimeListener(listener: UpdateTimeListener?){
        this.mUpdateTimeListener=listener
    }
    interface UpdateTimeListener {
        fun update(time: Long)
    }
    interface DismissListener {
        fun onDismiss()
    }
    interface CreateScheduleListener {
        fun scheduleCreate()
    }

    /**
     * The dismiss listener is told before the dialog closes, both for touch dismissal and for
     * direct calls.
     */
    override fun dismiss() {
        mListener?.apply{
            this.onDismiss()
        }
        super.dismiss()

    }

}
