/*
 * Shows a full-screen dialog fragment for composing a schedule entry for a chosen day or for
 * today, and passes the result to a ScheduleListener. onViewCreated calls initView, which builds a
 * fresh SDBScheduleDaoBean with a start and end time, seeds the subtask and image lists, and wires
 * the buttons, toggles and text watcher. Controls write straight into that shared bean as they
 * change. Tag, date, priority and remark dialogs open from here or from separate click handler
 * classes that receive this fragment. The isshowSoft flag, kept current by a layout listener on
 * the root view, decides whether showSoft(0) hides the keyboard, and saveData validates the bean,
 * serializes its lists with Gson, calls the listener and dismisses.
 */
package com.tj.memo.lock.ui.home.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBChildTaskBean
import com.tj.memo.lock.bean.SDBProjectListBean
import com.tj.memo.lock.calendarview.Calendar
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.home.adapter.SDBChildTaskAdapter
import com.tj.memo.lock.ui.home.adapter.SDBUploadaImageAdapter
import com.tj.memo.lock.utils.ProjectListUtils
import com.tj.memo.lock.utils.RxUtils

class SDBBottomScheduleCreateDialog : DialogFragment {
    /**
     * Set by the first constructor and replaced in onAttach, so it is ready by the time initView
     * and the lazy adapter read it.
     */
    lateinit var mContext: Context
    var calendar: Calendar? = null
    /**
     * True while the soft keyboard is judged open. The root layout listener and saveData write it,
     * and only the hiding branch of showSoft reads it.
     */
    private var isshowSoft = false
    internal var newCreatProjectDialog: NewCreatProjectDialogSDB? = null//创建标签弹窗
    private var selecotProjectDialog: SelecotProjectDialogSDB? = null//编辑标签弹窗
    /**
     * Created anew in initView each time the view is built and filled in place by the controls;
     * saveData hands this same instance to the listener.
     */
    internal var scheduleBean: SDBScheduleDaoBean? = null
    /**
     * The tag currently chosen, passed to the tag selector when it opens. confirmProject replaces
     * it and sets it to null when the pick matches no known tag.
     */
    var projectListBean: SDBProjectListBean? = null
    /**
     * While this is null, saveData does nothing, so the create button has no effect until
     * setScheduleListenereListener is called.
     */
    private var mScheduleListener: ScheduleListener? = null
    var isCurrentDay = false
    /**
     * The add-subtask handler caps it at 10 entries.
     */
    internal var childTasks: MutableList<SDBChildTaskBean>? = null
    /**
     * Built on first access, which reads mContext, so it must not be touched before a context has
     * been set.
     */
    internal val sdbChildTaskAdapter by lazy {
        SDBChildTaskAdapter(mContext, 0)
    }
    /**
     * initView seeds it with the single marker "add". Picked photos are inserted in front of it,
     * so the marker stays last.
     */
    internal var images: MutableList<String>? = null
    internal  var uploadaImageAdapter: SDBUploadaImageAdapter? = null
    internal var selectorPriorityDialog: SelectorPriorityDialogSDB? = null
    internal var selectorDateDialog: SelectorDateDialogSDB? = null
    internal  var editDialog: EditDialogSDB? = null
    internal var commonTipDialog: CommonTipDialogSDB? = null
    /**
     * The callers' constructor. The system recreates the fragment with the no-arg one, and
     * onAttach then gives it its context; the day and the listener are not kept.
     */
    constructor(mContext: Context, calendar: Calendar?, isCurrentDay: Boolean = false) {
        this.mContext = mContext
        this.calendar = calendar
        this.isCurrentDay = isCurrentDay
    }

    constructor()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Runs once per view from onViewCreated. Every lookup goes through requireView, so it cannot
     * run before the view exists.
     */
    private fun initView() {
        // Back presses and outside taps do not close the dialog; only the close handler or a
        // successful save does.
        this.isCancelable = false
        scheduleBean = SDBScheduleDaoBean()
        
        // With a given day, the range runs from the calendar's own timeInMillis to 23:59 of that
        // day. The label reads "今天" when the caller marked it as the current day, and
        // year/month/day otherwise.
        if(calendar != null){
            if(isCurrentDay){
                requireView().findViewById<TextView>(R.id.tvTimeShow).setText("今天")
            }else{
                requireView().findViewById<TextView>(R.id.tvTimeShow)
                    .setText(calendar!!.year.toString() + "年" + calendar!!.month + "月" + calendar!!.day + "日")
            }
            scheduleBean!!.startDayTime = calendar!!.timeInMillis
            val instance = java.util.Calendar.getInstance()
            instance[java.util.Calendar.YEAR] = calendar!!.year
            // The calendar's month is 1-based while java.util.Calendar's is 0-based, so a month of
            // 3 is stored as index 2.
            instance[java.util.Calendar.MONTH] = calendar!!.month - 1
            instance[java.util.Calendar.DAY_OF_MONTH] = calendar!!.day
            instance[java.util.Calendar.HOUR_OF_DAY] = 23
            instance[java.util.Calendar.MINUTE] = 59
            scheduleBean!!.endDayTime = instance.timeInMillis
        }else{
            // Without a day, the range runs from 00:00 to 23:59 of the current day.
            val instance = java.util.Calendar.getInstance()
            instance.set(java.util.Calendar.HOUR_OF_DAY,0)
            instance.set(java.util.Calendar.MINUTE,0)
            scheduleBean!!.startDayTime = instance.timeInMillis
            val instance1 = java.util.Calendar.getInstance()
            instance1.set(java.util.Calendar.HOUR_OF_DAY,23)
            instance1.set(java.util.Calendar.MINUTE,59)
            scheduleBean!!.endDayTime = instance1.timeInMillis
        }

        childTasks = ArrayList()
        images = ArrayList()
        images!!.add("add")

        // Close, date and priority clicks go to separate handler classes that receive this
        // fragment, which is why several fields here are internal.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_close), SDBBottomScheduleCreateDialogCloseClick(this))
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_date), SDBBottomScheduleCreateDialogDateClick(this))
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_priority), SDBBottomScheduleCreateDialogPriorityClick(this))
        // Both the tag row and the tag icon open the same selector, so a tap works whichever of
        // the two is visible.
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ry_tag),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    showSelecotProjec()
                }

            })
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_tag),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    showSelecotProjec()
                }

            })
        requireView().findViewById<ImageView>(R.id.iv_subtask).setOnClickListener(SDBBottomScheduleCreateDialogSubtaskClick(this))
        // Tapping into the subtask or title field closes any open panel, including the subtask
        // list.
        requireView().findViewById<EditText>(R.id.et_subtask).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                retoreView()
                requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE

            }

        })
        requireView().findViewById<EditText>(R.id.et_title).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                retoreView()
                requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE
            }

        })
        // Adds the trimmed text as a new subtask. Blank input and an eleventh entry are refused
        // with a toast. On success, the field is cleared, the badge shows the new count and the
        // subtask icon switches to its filled image.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.subtaskAdd),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (requireView().findViewById<EditText>(R.id.et_subtask).text.toString().trim()
                            .isEmpty()
                    ) {
                        Toast.makeText(mContext, "请输入子任务内容", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // With a limit of 10 and one entry added per tap, the list stops at exactly
                    // 10.
                    if (childTasks != null && childTasks!!.size == 10) {
                        Toast.makeText(mContext, "子任务最多可创建10条", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (childTasks != null) {
                        childTasks!!.add(
                            SDBChildTaskBean(
                                requireView().findViewById<EditText>(R.id.et_subtask).text.toString()
                                    .trim()
                            )
                        )
                        requireView().findViewById<EditText>(R.id.et_subtask).setText("")
                        requireView().findViewById<TextView>(R.id.tv_child_task_number).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_child_task_number)
                            .setText(childTasks!!.size.toString())
                        requireView().findViewById<ImageView>(R.id.iv_subtask)
                            .setImageResource(R.mipmap.sub_task_optional_bottom)
                    }
                }

            })

        // The label's visibility is the toggle state. Each tap flips it, swaps the icon, and
        // copies the new state into the bean's isWaitTransact.
        requireView().findViewById<ImageView>(R.id.iv_matter).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                retoreView()
                showSoft(0)
                if (requireView().findViewById<TextView>(R.id.isWaitTransact).visibility == View.GONE) {
                    requireView().findViewById<TextView>(R.id.isWaitTransact).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_matter)
                        .setImageResource(R.mipmap.icon_matter_bottom)
                    scheduleBean!!.isWaitTransact = true
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_matter)
                        .setImageResource(R.mipmap.icon_matter_off)
                    requireView().findViewById<TextView>(R.id.isWaitTransact).visibility = View.GONE
                    scheduleBean!!.isWaitTransact = false
                }
            }

        })
        requireView().findViewById<ImageView>(R.id.iv_pic).setOnClickListener(SDBBottomScheduleCreateDialogPictureClick(this))
        // The more button only ever opens ly_more. retoreView has just closed it, so every tap
        // leaves it open.
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                retoreView()
                showSoft(0)
                if (requireView().findViewById<LinearLayout>(R.id.ly_more).visibility == View.GONE) {
                    requireView().findViewById<LinearLayout>(R.id.ly_more).visibility = View.VISIBLE
                }

            }

        })


        // The postpone toggle starts unselected. Each tap flips the selection, copies it into
        // isPostpone and swaps the icon to match.
        requireView().findViewById<ImageView>(R.id.iv_is_postpone).setSelected(false);
        requireView().findViewById<ImageView>(R.id.iv_is_postpone)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<ImageView>(R.id.iv_is_postpone)
                        .setSelected(!requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected)
                    scheduleBean!!.isPostpone = requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected()
                    if (requireView().findViewById<ImageView>(R.id.iv_is_postpone).isSelected()) {
                        requireView().findViewById<ImageView>(R.id.iv_is_postpone)
                            .setImageResource(R.mipmap.icon_is_postpone_open)
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_is_postpone)
                            .setImageResource(R.mipmap.icon_is_postpone_off)
                    }
                }
            })
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ly_remark), SDBBottomScheduleCreateDialogRemarkClick(this))
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ly_month_bg), SDBBottomScheduleCreateDialogMonthBgClick(this))
        // Tapping create runs saveData, which does its own validation whatever the button looks
        // like.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_create_schedule),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    saveData()
                }
            })

        //根布局底部上移即视为软键盘已弹出
        requireView().findViewById<RelativeLayout>(R.id.fl_root).addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The root layout's bottom moving up between two non-zero layouts is taken as the
                // soft keyboard opening and moving down as it closing; the first layout, where
                // oldBottom is 0, and a layout that keeps the bottom change nothing.
                if (oldBottom != 0 && bottom != 0 && oldBottom != bottom) isshowSoft = (oldBottom - bottom) > 0
                Log.v("高度", (oldBottom - bottom).toString())
            }
        })

        // The create icon looks light while the trimmed title is empty and switches to its active
        // image once there is text.
        requireView().findViewById<EditText>(R.id.et_title).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                if (p0.toString().trim().isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.iv_create_schedule)
                        .setImageResource(R.mipmap.icon_create_schedule_light)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_create_schedule)
                        .setImageResource(R.mipmap.icon_create_schedule_bg)
                }
            }

        })

        requireView().findViewById<ImageView>(R.id.iv_month_bg).drawable.setLevel(1)

    }

    /**
     * Closes the more panel, the image list and the subtask list, each only if visible. It is
     * called before another panel or dialog opens, so at most one of them shows.
     */
    internal fun retoreView() {
        if (requireView().findViewById<LinearLayout>(R.id.ly_more).visibility == View.VISIBLE) {
            requireView().findViewById<LinearLayout>(R.id.ly_more).visibility = View.GONE
        }
        if (requireView().findViewById<RecyclerView>(R.id.rv_img).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.rv_img).visibility = View.GONE
        }
        if (requireView().findViewById<RecyclerView>(R.id.rv_task).visibility == View.VISIBLE) {
            requireView().findViewById<RecyclerView>(R.id.rv_task).visibility = View.GONE
        }
    }

    /**
     * The checks run in order: start time, end time, then title. The first failure shows a toast
     * and returns with the dialog still open.
     */
    private fun saveData() {
        if (mScheduleListener != null) {
            // Only an explicit 0 is refused; a null time passes this check.
            if (scheduleBean!!.startDayTime != null && scheduleBean!!.startDayTime == 0L) {
                Toast.makeText(mContext, "请选择日程的开始时间", Toast.LENGTH_SHORT).show()
                return
            }
            if (scheduleBean!!.endDayTime != null && scheduleBean!!.endDayTime == 0L) {
                Toast.makeText(mContext, "请选择日程的结束时间", Toast.LENGTH_SHORT).show()
                return
            }
            if (requireView().findViewById<EditText>(R.id.et_title).text.toString().trim().isEmpty()) {
                Toast.makeText(mContext, "请输入日程标题", Toast.LENGTH_SHORT).show()
                return
            }
            // All whitespace is removed, not just the ends, so a title "Buy milk" is saved as
            // "Buymilk".
            scheduleBean!!.scheduleTitle = requireView().findViewById<EditText>(R.id.et_title).text.toString().trim().replace("\\s".toRegex(), "")
            // With no subtasks, the bean's childTasks is left as it was rather than set to an
            // empty JSON array.
            if (childTasks != null && childTasks!!.size > 0) {
                val gson = Gson()
                scheduleBean!!.childTasks = gson.toJson(childTasks)
            }
            if (images != null && images!!.size > 0) {
                val gson = Gson()
                scheduleBean!!.images = gson.toJson(images)
            }
            mScheduleListener!!.scheduleConfirm(scheduleBean!!)
            // Forcing the flag makes showSoft(0) hide the keyboard even if the layout listener
            // never saw it open.
            isshowSoft = true
            showSoft(0)
            dismiss()
        }
    }

    /**
     * The selector is created once and reused, but its dismiss listener is set again on every
     * opening. On dismiss, the keyboard is reopened and the pick goes to confirmProject.
     */
    private fun showSelecotProjec() {
        retoreView()
        if (selecotProjectDialog == null) {
            selecotProjectDialog = SelecotProjectDialogSDB(mContext, projectListBean)
        }
        selecotProjectDialog!!.setDismissListener(object : SelecotProjectDialogSDB.DismissListener {
            override fun onDismiss(projectListBean: SDBProjectListBean?) {
                showSoft(1)
                confirmProject(projectListBean)
            }

        })
        // The keyboard is hidden before the selector appears. showNow runs the fragment
        // transaction immediately, so updateProject right after it finds the selector already
        // added.
        showSoft(0)
        selecotProjectDialog!!.showNow(childFragmentManager, "selecotProjectDialog")
        selecotProjectDialog!!.updateProject(projectListBean)
    }
    //p为1时弹出软键盘，否则在软键盘已弹出时将其收起
    internal fun showSoft(p: Int) {
        // The input manager is taken from the title field's context, and every call below targets
        // that field's focus or window token.
        val inputManager =
            requireView().findViewById<EditText>(R.id.et_title).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (p == 1) {
            requireView().findViewById<EditText>(R.id.et_title).isFocusable = true
            requireView().findViewById<EditText>(R.id.et_title).isFocusableInTouchMode = true
            requireView().findViewById<EditText>(R.id.et_title).requestFocus()
            inputManager.showSoftInput(
                requireView().findViewById<EditText>(R.id.et_title),
                InputMethodManager.SHOW_FORCED
            )
            inputManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        } else {
            // When the flag says the keyboard is closed, the hide request is skipped entirely.
            if (isshowSoft) {
                inputManager.hideSoftInputFromWindow(
                    requireView().findViewById<EditText>(R.id.et_title).windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                inputManager.toggleSoftInput(0, 0)
            }
        }
    }

    /**
     * Resolves the picked tag against the saved history and four built-in names, then updates the
     * bean and the tag views. A history entry matches when its name is contained in the picked
     * name, and the last match in the list wins. A pick whose name contains "工作", "生活", "购物" or
     * "旅行" is accepted as itself.
     */
    private fun confirmProject(bean: SDBProjectListBean?) {
        var projectBean: SDBProjectListBean? = null
        val project = bean
        val projectList = ProjectListUtils.getHistoryList()
        if (projectList != null && projectList.size > 0) {
            for (i in projectList.indices) {
                if (project != null && project.projectName.contains(projectList[i].projectName)) {
                    projectBean = projectList[i]
                }
            }
        }
        if (project != null && (project.projectName.contains("工作") || project.projectName.contains("生活") || project.projectName.contains(
                "购物"
            ) || project.projectName.contains("旅行"))
        ) {
            projectBean = project
        }
        // Becomes null when nothing matched, so the next time the selector opens it gets no
        // current tag.
        projectListBean  = projectBean
        // On a match, the bean takes the picked tag's name and levels, not the history entry's.
        // With no match, it falls back to "无标签" with both levels 0.
        if (projectBean != null && project != null) {
            scheduleBean!!.projectName = project.projectName
            scheduleBean!!.iconLevel = project.iconLevel
            scheduleBean!!.iconColorLevel = project.iconColorLevel
        } else if (projectBean == null) {
            scheduleBean!!.projectName = "无标签"
            scheduleBean!!.iconLevel = 0
            scheduleBean!!.iconColorLevel = 0
        }
        // A tag with both levels non-zero is shown in the tag row, with its levels used as
        // drawable levels. The "无标签" fallback shows the add-tag icon instead. A matched tag with a
        // zero level fits neither case and leaves the views as they were.
        if (scheduleBean != null && scheduleBean!!.iconLevel != 0
            && scheduleBean!!.iconColorLevel != 0 && !scheduleBean!!.projectName!!.contains(
                "无标签"
            )
        ) {
            requireView().findViewById<RelativeLayout>(R.id.ry_tag).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_tag).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_project_color).drawable.level =
                scheduleBean!!.iconColorLevel!!
            requireView().findViewById<ImageView>(R.id.iv_project_label).drawable.level =
                scheduleBean!!.iconLevel!!
        } else {
            if (scheduleBean!!.iconLevel != null && scheduleBean!!.iconLevel == 0 && scheduleBean!!.iconColorLevel != null && scheduleBean!!.iconColorLevel == 0 && scheduleBean!!.projectName!!.contains(
                    "无标签"
                )
            ) {
                requireView().findViewById<ImageView>(R.id.iv_tag)
                    .setImageResource(R.mipmap.icon_add_project_schedule)
                requireView().findViewById<RelativeLayout>(R.id.ry_tag).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_tag).visibility = View.VISIBLE
            }
        }

    }


    /**
     * Handles only requestCode 100 with resultCode 101 and non-null data. The "photos" extra's
     * paths are inserted at index 0, ahead of the "add" marker, and the adapter is refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 100 && resultCode == 101 && data != null) {
                val result = data.getStringArrayListExtra("photos")
                if (images == null) {
                    images = ArrayList()
                }
                images!!.addAll(0, result!!)
                uploadaImageAdapter!!.notifyDataSetChanged()
                if (images != null) {
                    requireView().findViewById<ImageView>(R.id.iv_pic).setImageResource(R.mipmap.icon_pic_bottom)
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Attaches the show listener to the dialog so it fires once the window is actually shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(showLisenter(dialog))
        return dialog
    }

    /**
     * owner exposes the enclosing fragment to the delayed task created in onShow.
     */
    inner class showLisenter(var dialog: Dialog) : DialogInterface.OnShowListener {
        val owner get() = this@SDBBottomScheduleCreateDialog

        override fun onShow(dialog: DialogInterface) {

            if (requireView().findViewById<RelativeLayout>(R.id.fl_root) != null) {
                // The task is posted to the root view's queue and runs 50 ms after the window
                // shows.
                requireView().findViewById<RelativeLayout>(R.id.fl_root)
                        .postDelayed(SDBBottomScheduleCreateDialogShowKeyboard(this), 50)
            }


        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_bottom_schedule_create_sdb, container, false)
    }

    /**
     * Widens the dialog window to fill the screen in both directions on every resume, before
     * super.onResume.
     */
    override fun onResume() {
        val params = this.dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        this.dialog!!.window!!.attributes = params
        super.onResume()
    }

    /**
     * initView runs here because it needs the inflated view through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Must be called before the user saves, or the create button does nothing.
     */
    fun setScheduleListenereListener(listener: ScheduleListener) {
        mScheduleListener = listener
    }

    /**
     * Receives the filled bean once validation passes, right before the dialog hides the keyboard
     * and dismisses.
     */
    interface ScheduleListener {
        fun scheduleConfirm(bean: SDBScheduleDaoBean)
    }





}
