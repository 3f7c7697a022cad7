/*
 * Shows one stored schedule or to-do for editing and writes the edits back. An id from the
 * "noteId" extra is passed to the ScheduleModelKJSX view model, and its selectedSchedule LiveData
 * fills scheduleBean. After that, the update methods draw each field from scheduleBean. Click
 * handlers, attached through RxUtils.doubleClick, change scheduleBean, childTasks and images,
 * which this activity and its adapters share. Saving turns the child tasks and images into JSON
 * strings on the bean, calls updateSchedule and closes the screen when the view model reports the
 * matching key.
 */
package com.tj.memo.lock.ui.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tj.memo.lock.R
import com.tj.memo.lock.alarm.SDBConfig
import com.tj.memo.lock.bean.SDBChildTaskBean
import com.tj.memo.lock.bean.SDBProjectListBean
import com.tj.memo.lock.bean.SDBScheduleMsg
import com.tj.memo.lock.dao.SDBScheduleDaoBean
import com.tj.memo.lock.ui.base.SDBBaseVMActivity
import com.tj.memo.lock.ui.home.adapter.SDBChildTaskAdapter
import com.tj.memo.lock.ui.home.adapter.SDBUploadaImageAdapter
import com.tj.memo.lock.ui.home.dialog.NewCreatProjectDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelecotProjectDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelectorPriorityDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelectorRemindTimeDialogSDB
import com.tj.memo.lock.ui.home.dialog.SelectorRepeatTimeDialogSDB
import com.tj.memo.lock.utils.ColorUtils
import com.tj.memo.lock.utils.ProjectListUtils
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.StatusBarUtil
import com.tj.memo.lock.utils.ZSToastUtils
import com.tj.memo.lock.vm.ScheduleModelKJSX

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_edit_note_sdb.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class EditNoteActivitySDB() :
    SDBBaseVMActivity<ScheduleModelKJSX>() {
  /**
   * Null until the selectedSchedule observer fires. Many handlers and confirmProject dereference
   * it with !!, so they depend on the load having finished.
   */
  var scheduleBean: SDBScheduleDaoBean? = null
  /**
   * Parsed from the bean's childTasks JSON, or created on the first added subtask. The same list
   * instance is given to sdbChildTaskAdapter, so adding to or removing from it changes the rows
   * once the adapter is notified.
   */
  private var childTasks: MutableList<SDBChildTaskBean>? = null
  /**
   * Holds the list shown by uploadaImageAdapter. It starts as a single "add" entry that opens the
   * photo picker, and it is replaced when the bean already stores images.
   */
  private var images: MutableList<String>? = null
  /**
   * -1 means no id was passed in, and in that case nothing is loaded.
   */
  private var noteId: Int = -1
  private val sdbChildTaskAdapter: SDBChildTaskAdapter by lazy {
    SDBChildTaskAdapter(this, 1);
  }
  var newCreatProjectDialog: NewCreatProjectDialogSDB? = null
  /**
   * Completion state at load time. toComplate compares it with the current state to decide whether
   * every child task must take on the new state.
   */
  private var oldComlpate: Boolean = false
  /**
   * Set from the loaded bean and marked checked. confirmProject replaces it with the matched entry
   * or with null.
   */
  var projectListBean: SDBProjectListBean? = null
  var selecotProjectDialog: SelecotProjectDialogSDB? = null
  var selectorPriorityDialog: SelectorPriorityDialogSDB? = null
  var selectorRemindTimeDialog: SelectorRemindTimeDialogSDB? = null
  var selectorRepeatTimeDialog: SelectorRepeatTimeDialogSDB? = null
  /**
   * Created lazily on the first updateImg call, so later calls only swap its data.
   */
  private var uploadaImageAdapter: SDBUploadaImageAdapter? = null

  /**
   * Finds the history entry whose name is contained in the chosen name, and the last match wins.
   * For example, a chosen "Work A" matches a history entry "Work". Names containing any of the
   * four built-in labels are taken as chosen. On a match, the name and icon levels are copied into
   * scheduleBean. Otherwise it gets the same text updateProject shows for iconLevel 0, with both
   * levels set to 0.
   */
  fun confirmProject(project: SDBProjectListBean?) {
    var bean: SDBProjectListBean? = null
    val projectList = ProjectListUtils.getHistoryList()
    // A null or empty history skips the search, so only the built-in label check can still set
    // bean.
    if (projectList != null && projectList.size > 0) {
      val length: Int = projectList.size
      for (i in 0 until length) {
        if (project != null && project.projectName.contains(
            projectList[i].projectName
          )
        ) {
          bean = projectList[i]
        }
      }
    }

    // The built-in labels are accepted even when they are not in the history list.
    if (project != null && (project.projectName.contains("工作") || project.projectName.contains(
        "生活"
      ) || project.projectName.contains("购物") || project.projectName.contains(
        "旅行"
      ))
    ) {
      bean = project
    }
    projectListBean = bean
    // bean can only be non-null when project is non-null, so the else branch always means no
    // match, including a null project.
    if (bean != null && project != null) {

      scheduleBean!!.projectName = project.projectName
      scheduleBean!!.iconLevel = project.iconLevel
      scheduleBean!!.iconColorLevel = project.iconColorLevel

    } else {
      if (bean == null) {
        scheduleBean!!.projectName = "无标签"
        scheduleBean!!.iconLevel = 0
        scheduleBean!!.iconColorLevel = 0
      }
    }
    updateProject()
  }

  /**
   * Starts the query and then observes the result. A LiveData observer still receives the last
   * value set when it becomes active, so registering after the query does not miss the result.
   * Each emission redraws every field.
   */
  private fun getNodeDetail() {
    mViewModel.querySchedule(noteId);
    mViewModel.selectedSchedule.observe(this, Observer<SDBScheduleDaoBean> { value ->
      scheduleBean = value;
      if (scheduleBean != null) {
        projectListBean = SDBProjectListBean()
        // The stored icon levels are dereferenced with !!, so a row with null levels throws here.
        projectListBean!!.iconColorLevel = scheduleBean!!.iconColorLevel!!
        projectListBean!!.iconLevel = scheduleBean!!.iconLevel!!
        projectListBean!!.projectName = scheduleBean!!.projectName
        projectListBean!!.setCheck(true)
        // A to-do shows ly_wait and hides ly_note, and the title and delete labels switch to the
        // to-do wording.
        if (scheduleBean!!.isWaitTransact == true) {
          tv_title.text = "编辑待办"
          tv_delete_note.text = "删除待办"
          ly_note.visibility = View.GONE
          ly_wait.visibility = View.VISIBLE


        } else {
          ly_note.visibility = View.VISIBLE
          ly_wait.visibility = View.GONE
          tv_title.text = "编辑日程"
          tv_delete_note.text = "删除日程"
        }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm");
        Log.v("开始时间", format.format(scheduleBean!!.startDayTime))

        val title = value.scheduleTitle
        // A null title leaves whatever the field already shows.
        if (title != null) {
          tv_note_title.setText(title)
        }


        // Snapshot taken before any user edit, for toComplate's comparison.
        oldComlpate = scheduleBean!!.isComplate
        updateComplate()
        updateProject()
        updatePriority()
        updateMothBg()
        updateStartTime()
        updateEndTime()
        updateRemind()
        updateRepeat()
        updatePostpone()
        updateChildTask()
        updateImg()
        updateRemark()
      }
    })

  }

  /**
   * For all-day items it stores remind type 0 with time 09:00. Otherwise it uses type 7.
   * updateRemind shows the same text for both types.
   */
  fun retoreRemindDate() {
    if (scheduleBean!!.isAllDay == true) {
      scheduleBean!!.remindType = 0
      scheduleBean!!.remindHourTime = "09"
      scheduleBean!!.remindMineTime = "00"

    } else {
      scheduleBean!!.remindType = 7
    }
    updateRemind()
  }

  /**
   * Copies the view contents into the bean before saving. The remark is trimmed, and all
   * whitespace is removed from the title, so " Buy  milk " is saved as "Buymilk". A null or empty
   * child-task or image list is stored as "".
   */
  private fun toComplate() {
    val bean = scheduleBean ?: return
    bean.remark = et_remark.text.toString().trim()
    bean.scheduleTitle = tv_note_title.text.toString().trim().replace("\\s".toRegex(), "")
    if (childTasks == null) {
      bean.childTasks = ""
    } else {
      if (childTasks!!.size > 0) {
        val gson = Gson()
        // When completion was toggled since load, every child task gets the parent's new state
        // before serialization.
        if (oldComlpate != scheduleBean!!.isComplate) {
          for (i in 0 until childTasks!!.size) {
            childTasks!![i].setComplate(scheduleBean!!.isComplate)
          }
          bean.childTasks = gson.toJson(childTasks)
        }
        bean.childTasks = gson.toJson(childTasks)
      } else {
        bean.childTasks = ""
      }
    }
    if (images == null) {
      bean.images = ""
    } else {
      // images is the adapter's own list, so every entry it holds, including an "add" entry, is
      // serialized.
      if (images!!.size > 0) {
        bean.images = Gson().toJson(images)
      } else {
        bean.images = ""
      }
    }
    // The edited bean is written through updateSchedule with the key "update_edit_schedule". Only
    // when that key comes back on keyEvent is the next alarm scheduled, result 101 set and the
    // screen closed. Saving therefore finishes asynchronously.
    mViewModel.updateSchedule(bean, "update_edit_schedule")
    mViewModel.keyEvent.observe(this, Observer<String> { value ->
      if (value == "update_edit_schedule") {
        SDBConfig.scheduleNextSchedule(scheduleBean!!)
        setResult(101)
        finish()
      }
    })
  }

  /**
   * Leaves childTasks null and the list empty when the bean has no child-task JSON or the JSON
   * parses to nothing.
   */
  private fun updateChildTask() {
    val bean = scheduleBean ?: return
    if (bean.childTasks == null || bean.childTasks!!.isEmpty()) {
      return
    }
    // The TypeToken keeps the generic element type, which erasure would drop, so Gson builds
    // SDBChildTaskBean objects.
    val followListType = object :
      TypeToken<MutableList<SDBChildTaskBean>?>() {}.type
    childTasks = Gson().fromJson<MutableList<SDBChildTaskBean>>(bean.childTasks, followListType)
    if (childTasks == null || childTasks!!.size <= 0) {
      return
    }
    sdbChildTaskAdapter.setNewInstance(childTasks)
    updateTaskComplteNumber()
  }

  /**
   * The title's paint flags are replaced outright, not OR-ed. STRIKE_THRU_TEXT_FLAG alone adds the
   * strike-through, and FILTER_BITMAP_FLAG alone removes it.
   */
  private fun updateComplate() {
    scheduleBean?.let {
      if (it.isComplate) {
        iv_complate.setImageResource(R.mipmap.ic_complete)
        tv_note_title.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_note_title.paint.isAntiAlias = true

      } else {
        iv_complate.setImageResource(R.mipmap.ic_uncomplete)
        tv_note_title.paint.flags = Paint.FILTER_BITMAP_FLAG
        tv_note_title.paint.isAntiAlias = false
      }
    }
  }

  /**
   * Formats the end as the date, then the all-day text with no space, or a space and HH:mm. A
   * timed end at 14:05 shows as the date followed by " 14:05".
   */
  fun updateEndTime() {
    var endDate: String = ""
    scheduleBean?.let {
      val year_date = SimpleDateFormat("yyyy-MM-dd")
      endDate = year_date.format(it.endDayTime)
      if (it.isAllDay) {
        endDate = endDate + "全天"
      } else {
        endDate = endDate + " " + SimpleDateFormat("HH:mm").format(it.endDayTime)
      }
      tv_end_time.text = endDate
    }
  }

  /**
   * The first call builds the adapter with the "add" entry and the picker click. The picker is
   * started with request code 100 and told the current list size, placeholder included. Stored
   * image JSON then replaces the list.
   */
  private fun updateImg() {
    if (uploadaImageAdapter == null) {
      images = arrayListOf()
      images?.add("add")
      uploadaImageAdapter = SDBUploadaImageAdapter(this)
      ry_img.adapter = uploadaImageAdapter
      uploadaImageAdapter!!.setNewInstance(images)
      uploadaImageAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, positon: Int) {
          when (view.id) {
            R.id.iv_img -> {
              // Only the "add" entry reacts. Taps on other images do nothing here.
              if (images!![positon] == "add") {
                startActivityForResult(Intent(
                  this@EditNoteActivitySDB,
                  KJPhotoAlbumActivitySDB::class.java
                ).putExtra(
                  "isSelectorqNumber", if (images != null && images!!.size > 0) {
                    images!!.size
                  } else {
                    0
                  }
                ), 100)
              }
            }
          }
        }
      })
    }
    scheduleBean?.let {
      if (it.images == null || it.images!!.isEmpty()) {
        // This return leaves updateImg itself, since let is inlined. Nothing follows, so the
        // placeholder list stays.
        return
      }
      val followListType = object :
        TypeToken<MutableList<String>?>() {}.type
      images = Gson().fromJson<MutableList<String>>(it.images, followListType)
      if (images == null || images!!.size <= 0) {
        // JSON that parses to an empty list keeps the placeholder list in the adapter.
        return@let
      }
      uploadaImageAdapter!!.setNewInstance(images)
    }

  }

  private fun updateMothBg() {
    scheduleBean?.let {
      val drawble = iv_month_bg.drawable
      // The month background is drawn by drawable level, looked up from ColorUtils.getLevels(). An
      // unknown monthViewBackground key throws here.
      drawble.level = ColorUtils.getLevels()[it.monthViewBackground]!!
    }
  }

  /**
   * The view's selected state mirrors isPostpone. The click handler in initView reads isSelected
   * to flip the value, so the two must stay in step.
   */
  private fun updatePostpone() {
    scheduleBean?.let {
      iv_is_postpone.isSelected = it.isPostpone
      if (it.isPostpone) {
        iv_is_postpone.setImageResource(R.mipmap.ic_postpone_on)
      } else {
        iv_is_postpone.setImageResource(R.mipmap.ic_postpone_off)
      }

    }
  }

  /**
   * Levels 0 to 3 map to none, low, middle and high icons. Any other value leaves the current icon
   * as it is.
   */
  fun updatePriority() {
    scheduleBean?.let {
      when (it.priorityleve) {
        0 -> {
          iv_priority.setImageResource(R.mipmap.ic_priority_none)
        }
        1 -> {
          iv_priority.setImageResource(R.mipmap.ic_priority_low)
        }
        2 -> {
          iv_priority.setImageResource(R.mipmap.ic_priority_middle)
        }
        3 -> {
          iv_priority.setImageResource(R.mipmap.ic_priority_high)
        }
      }
    }
  }

  /**
   * iconLevel 0 is the unlabeled state, so both icons are hidden. Otherwise the stored levels pick
   * the drawable levels, and a null level throws.
   */
  private fun updateProject() {
    scheduleBean?.let {
      if (it.iconLevel == 0) {
        tv_project_name.text = "无标签"
        this@EditNoteActivitySDB.iv_project_color.visibility = View.GONE
        this@EditNoteActivitySDB.iv_project_label.visibility = View.GONE

      } else {
        this@EditNoteActivitySDB.iv_project_color.visibility = View.VISIBLE
        this@EditNoteActivitySDB.iv_project_label.visibility = View.VISIBLE
        tv_project_name.text = it.projectName
        this@EditNoteActivitySDB.iv_project_color.drawable.level = it.iconColorLevel!!
        this@EditNoteActivitySDB.iv_project_label.drawable.level = it.iconLevel!!
      }

    }
  }


  /**
   * An empty remark leaves the field untouched. Otherwise the cursor is placed after the last
   * character.
   */
  private fun updateRemark() {
    scheduleBean?.let {
      if (it.remark == null || it.remark!!.isEmpty()) {
        return
      }
      et_remark.setText(it.remark)
      et_remark.setSelection(it.remark!!.length)
    }
  }

  /**
   * Types 1–6 show a day offset plus the stored hour and minute, so type 2 with "09" and "30"
   * gives the one-day text with "(09:30)". Types 8–13 show fixed offsets without a time. Types 0
   * and 7 show the same empty text. Unlisted types keep the previous text.
   */
  fun updateRemind() {
    scheduleBean?.let {
      when (it.remindType) {
        0 -> {
          tv_selector_remind_date.text = "无"

        }
        7 -> {
          tv_selector_remind_date.text = "无"

        }
        1 -> {
          tv_selector_remind_date.text = "当天(" + it.remindHourTime + ":" + it.remindMineTime + ")"

        }
        2 -> {
          tv_selector_remind_date.text = "提前1天(" + it.remindHourTime + ":" + it.remindMineTime + ")"

        }
        3 -> {
          tv_selector_remind_date.text = "提前2天(" + it.remindHourTime + ":" + it.remindMineTime + ")"
        }
        4 -> {
          tv_selector_remind_date.text = "提前3天(" + it.remindHourTime + ":" + it.remindMineTime + ")"
        }
        5 -> {
          tv_selector_remind_date.text = "提前5天(" + it.remindHourTime + ":" + it.remindMineTime + ")"

        }
        6 -> {
          tv_selector_remind_date.text = "提前一周(" + it.remindHourTime + ":" + it.remindMineTime + ")"
        }
        8 -> {
          tv_selector_remind_date.text = "准时"

        }
        9 -> {
          tv_selector_remind_date.text = "提前5分钟"

        }
        10 -> {
          tv_selector_remind_date.text = "提前30分钟"

        }
        11 -> {
          tv_selector_remind_date.text = "提前1小时"

        }
        12 -> {
          tv_selector_remind_date.text = "提前1天"

        }
        13 -> {
          tv_selector_remind_date.text = "提前2天"

        }
      }
    }

  }

  /**
   * Type 2 shows the free text stored in repeatContent. Other unlisted types keep the previous
   * text.
   */
  fun updateRepeat() {
    scheduleBean?.let {
      when (it.repeatType) {
        0 -> {
          tv_repeat_date.text = "无"
        }
        1 -> {
          tv_repeat_date.text = "每天"
        }
        2 -> {
          tv_repeat_date.text = it.repeatContent
        }
      }
    }

  }

  /**
   * Builds the start text the same way updateEndTime builds the end text.
   */
  fun updateStartTime() {
    var starDate: String = ""
    scheduleBean?.let {
      val year_date = SimpleDateFormat("yyyy-MM-dd")
      starDate = year_date.format(it.startDayTime)
      if (it.isAllDay) {
        starDate = starDate + "全天"
      } else {
        starDate = starDate + " " + SimpleDateFormat("HH:mm").format(it.startDayTime)
      }
      tv_start_time.text = starDate


    }

  }

  /**
   * Shows completed/total, so 2 done out of 5 gives "2/5". An empty list gives "0/0", and a null
   * list leaves the text unchanged.
   */
  private fun updateTaskComplteNumber() {
    if (childTasks == null) {
      return
    }
    val size = childTasks!!.size
    var complateNumber: Int = 0
    for (i in 0..size - 1) {
      if (childTasks!![i].isComplate) {
        complateNumber += 1
      }
    }
    tv_child_task_number.text = complateNumber.toString() + "/" + size


  }

  /**
   * Registers with EventBus, which onDestroy undoes. It wires the subtask rows, reads noteId and
   * loads only for a real id. It then attaches each section's handler through RxUtils.doubleClick.
   */
  override fun initView(savedInstanceState: Bundle?) {
    EventBus.getDefault().register(this@EditNoteActivitySDB);

    StatusBarUtil.setPadding(
      this@EditNoteActivitySDB,
      rl_top
    );
    tv_right.text = "完成";




    iv_back.setOnClickListener {
      finish()
    }
    rv_task.adapter = sdbChildTaskAdapter
    sdbChildTaskAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
      override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, positon: Int) {
        when (view.id) {
          R.id.ll_all -> {
            if (childTasks != null) {
              childTasks!!.removeAt(positon)
              // After a removal the counter is recounted over the new size, and the adapter is
              // refreshed afterwards.
              updateTaskComplteNumber()

            }
            sdbChildTaskAdapter.notifyDataSetChanged()
          }
          R.id.iv_complate -> {
            // Toggles the row through the adapter, then recounts the completed number from
            // childTasks.
            sdbChildTaskAdapter.updpateComplate(positon, !childTasks!![positon].isComplate)
            updateTaskComplteNumber()
          }
        }
      }
    })
    val intent = getIntent();
    if (intent != null) {
      // The default -1 keeps the no-load state when the extra is missing.
      noteId = intent.getIntExtra("noteId", -1)
    }
    if (noteId != -1) {
      getNodeDetail()
    }
    //项目分类
    RxUtils.doubleClick(ly_project, ProjectClickListener(this))
    //优先级
    RxUtils.doubleClick(ly_priority, PriorityClick(this))
    //背景
    RxUtils.doubleClick(ly_month, NewProjectClick(this))
    //待办
    RxUtils.doubleClick(ly_wait, object : RxUtils.OnEvent {
      override fun onEventClick() {
        setNotchScreen()
      }
    })
    //开始时间
    RxUtils.doubleClick(ly_start_time, DateRangeClick(this))
    //结束时间
    RxUtils.doubleClick(ly_end_time, DateTimeClickListener(this))
    //提醒
    RxUtils.doubleClick(ly_selector_remind_date, RemindClickListener(this))
    //重复
    RxUtils.doubleClick(ly_repeat_date, RepeatClickListener(this))
    //延期
    iv_is_postpone.setOnClickListener {
      // The new value comes from the view's selected state. updatePostpone then brings the view
      // and the bean back in step.
      scheduleBean!!.isPostpone = !iv_is_postpone.isSelected
      updatePostpone()
    }
    //删除日程
    RxUtils.doubleClick(tv_delete_note, object : RxUtils.OnEvent {
      // Like saving, deletion closes the screen once the view model's key event comes back.
      private fun complateDeleteSchedule() {
        DeleteClickListener(this@EditNoteActivitySDB).onEventClick()
      }

      override fun onEventClick() {
        // Repeating schedules and every to-do get a confirmation dialog first. A non-repeating
        // schedule is deleted at once.
        if (scheduleBean!!.repeatType != 0 && scheduleBean!!.isWaitTransact == false) {
          XPopup.Builder(this@EditNoteActivitySDB)
            .hasShadowBg(false)
            .isUseShadowBg(false)
            .isDestroyOnDismiss(true)
            .isCoverSoftInput(false)
            .isLightNavigationBar(true)
            .autoOpenSoftInput(false)
            .moveUpToKeyboard(true)
            .isClickThrough(false)
            .isDarkNavigationBar(false)
            .hasStatusBarShadow(false)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .isViewMode(false)
            .hasBlurBg(false)
            .isRequestFocus(false)
            .popupAnimation(
              PopupAnimation.ScaleAlphaFromCenter
            )
            .navigationBarColor(Color.WHITE)
            .maxWidth(700)
            .asConfirm(
              "删除该日程",
              "所有重复日程都将被删除",
              "取消",
              "删除",
              object : OnConfirmListener {
                override fun onConfirm() {
                  complateDeleteSchedule()
                }
              }, object : OnCancelListener {
                // Cancelling only dismisses the dialog, and the item stays.
                override fun onCancel() {

                }
              }, false
            )
            .show()
        } else {
          if (scheduleBean!!.isWaitTransact) {
            XPopup.Builder(this@EditNoteActivitySDB)
              .isCenterHorizontal(true)
              .isLightNavigationBar(true)
              .navigationBarColor(Color.WHITE)
              .maxWidth(700)
              .asConfirm(
                "删除该待办",
                "所有重复的待办都将被删除",
                "取消",
                "删除",
                object : OnConfirmListener {
                  override fun onConfirm() {
                    complateDeleteSchedule()
                  }
                }, object : OnCancelListener {
                  override fun onCancel() {

                  }
                }, false
              )
              .show()

          } else {
            complateDeleteSchedule()
          }
        }
      }
    })
    //完成日程
    RxUtils.doubleClick(tv_right, object : RxUtils.OnEvent {
      override fun onEventClick() {
        // This check only trims the title. toComplate later removes all inner whitespace as well.
        if (tv_note_title.text.toString().trim().isEmpty()) {
          ZSToastUtils.showShort("日程内容不能为空")
          return
        }
        toComplate()
      }
    })
    //自处理添加子项
    RxUtils.doubleClick(iv_add_task, object : RxUtils.OnEvent {
      override fun onEventClick() {
        if (et_subtask.text.toString().trim().isEmpty()) {
          Toast.makeText(this@EditNoteActivitySDB, "请输入子任务内容", Toast.LENGTH_SHORT).show()
          return
        }
        if (childTasks != null) {
          // Caps the list at 10 subtasks, so the add is refused once 10 exist.
          if (childTasks!!.size == 10) {
            Toast.makeText(this@EditNoteActivitySDB, "子任务最多可创建10条", Toast.LENGTH_SHORT).show()
            return
          }
        }
        if (childTasks == null) {
          childTasks = arrayListOf<SDBChildTaskBean>()
        }
        childTasks?.let {
          // A new subtask starts with the parent's current completion state.
          it.add(SDBChildTaskBean(et_subtask.text.toString().trim(), scheduleBean!!.isComplate))
          et_subtask.setText("")
          updateTaskComplteNumber()
          // The first item binds the list to the adapter, which updateChildTask may never have
          // done. Later items only need a refresh.
          if (it.size == 1) {
            sdbChildTaskAdapter.setNewInstance(it)
          } else {
            sdbChildTaskAdapter.notifyDataSetChanged()
          }
        }


      }
    })
    //修改完成状态
    RxUtils.doubleClick(iv_complate, object : RxUtils.OnEvent {
      override fun onEventClick() {
        scheduleBean?.let {
          // Only the parent flag flips here. Child tasks take on the new state when saving in
          // toComplate.
          it.isComplate = !it.isComplate
          updateComplate()
        }
      }

    })


  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Matches the picker started in updateImg with request code 100, and the picker's result code
    // 101. New paths are inserted at the front, so the "add" entry stays last.
    if (requestCode == 100 && resultCode == 101) {
      if (data != null) {
        val selectorImages = data.getStringArrayListExtra("photos")
        if (images == null) {
          images = arrayListOf()
        }
        images!!.addAll(0, selectorImages)
        uploadaImageAdapter!!.notifyDataSetChanged()
      }
    }
  }

  /**
   * No extra observers are needed. The LiveData observers are attached inside getNodeDetail and
   * toComplate.
   */
  override fun startObserve() {

  }

  override fun initData() {
  }

  /**
   * Resolves the view model through Koin's getViewModel.
   */
  override fun initVM(): ScheduleModelKJSX {
    return getViewModel<ScheduleModelKJSX>()
  }

  override fun setLayoutId(): Int {
    return R.layout.activity_edit_note_sdb;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public fun onEvent(yhmessage: SDBScheduleMsg) {
  }

  /**
   * Pairs with the register call in initView, so the destroyed activity stops receiving events.
   */
  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this@EditNoteActivitySDB);
  }
}
