/*
 * Shows a bottom-styled project picker whose list combines five built-in projects with
 * user-created ones stored through ProjectListUtils. initProjects builds the shared projects list
 * once. If the passed-in projectListBean has a name and a nonzero iconLevel, it decides which row
 * starts checked. Row taps, the confirm button and the custom-project dialog all move the isCheck
 * flags in that list and refresh mAdapter. Every dismissal, including cancel, hands the current
 * projectListBean to the DismissListener, so callers should set the listener before showing.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBProjectListBean
import com.tj.memo.lock.ui.home.adapter.SDBProjectListAdapter
import com.tj.memo.lock.utils.ProjectListUtils
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.ZSToastUtils

class SelecotProjectDialogSDB constructor(
    mcontext: Context? = null,
    var projectListBean: SDBProjectListBean? = null
) :
    YNCommonDialogSDB() {
    private var mListener: DismissListener? = null
    /**
     * Handed to the adapter, then changed in place and redrawn with notifyDataSetChanged; once
     * filled, indexes 0 to 4 hold the built-in entries.
     */
    private var projects: MutableList<SDBProjectListBean> = ArrayList()
    private var newCreatProjectDialog: NewCreatProjectDialogSDB? = null
    override fun getLayoutId(): Int = R.layout.dialog_project_select

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * The list is filled only when it is empty, so a rebuilt view keeps custom rows added earlier.
     * History entries go in first, then the built-ins are inserted at 0 to 4 and push them back:
     * with three saved projects the list is eight long, and those three sit at 5 to 7.
     */
    private fun initProjects() {
        if (projects.size == 0) {
            projects.addAll(ProjectListUtils.getHistoryList())
            projects.add(0, SDBProjectListBean("无", 0, 0, true))
            projects.add(1, SDBProjectListBean("工作", 1, 18))
            projects.add(2, SDBProjectListBean("生活", 2, 6))
            projects.add(3, SDBProjectListBean("购物", 3, 14))
            projects.add(4, SDBProjectListBean("旅行", 4, 3))
        }
        if (projects != null && projects.size > 0) {
            // Without a usable project the flags stay as constructed, including the checked flag
            // passed for the "无" entry.
            if (projectListBean == null ||
                TextUtils.isEmpty(projectListBean!!.projectName) ||
                projectListBean!!.iconLevel == 0
            ) {
                return
            }
            for (i in projects.indices) {
                projects[i].isCheck = false
            }
            // Matching is by substring and stops at the first hit: a name of "购" checks "购物", and
            // only the earliest row containing the name is checked.
            for (i in projects.indices) {
                projects[i].isCheck = false
                if (projects[i].projectName
                        .contains(projectListBean!!.projectName)
                ) {
                    projects[i].isCheck = true
                    break
                }
            }
        }
    }

    private fun initView() {
        val tvCancle = requireView().findViewById<TextView>(R.id.tv_cancle)
        tvCancle.setOnClickListener { v: View? -> dismiss() }
        val tvConfirm = requireView().findViewById<TextView>(R.id.tv_confirm)
        // Takes the first checked row as the result. If no row is checked, projectListBean keeps
        // its earlier value, and the toast appears only when that value is still null.
        tvConfirm.setOnClickListener { v: View? ->
            if (projects != null && projects.size > 0) {
                for (i in projects.indices) {
                    if (projects[i].isCheck) {
                        projectListBean = projects[i]
                        break
                    }
                }
                if (projectListBean == null) {
                    Toast.makeText(mcontext, "请选择项目", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                dismiss()
            }
        }
        initProjects()
        val rvProject = requireView().findViewById<RecyclerView>(R.id.ry_project)
        if (rvProject != null) {
            rvProject.adapter = mAdapter
            mAdapter.setNewInstance(projects)
        }
        val tvCustom = requireView().findViewById<TextView>(R.id.tv_custom)
        // The handler refuses to open the custom dialog once history holds exactly ten projects.
        RxUtils.doubleClick(tvCustom,
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (ProjectListUtils.getHistoryList() != null &&
                        ProjectListUtils.getHistoryList().size == 10
                    ) {
                        ZSToastUtils.showLong("自定义已达上限")
                        return
                    }
                    // The creation dialog is reused across clicks, so clearProjectName runs after
                    // showNow to blank any name left from its last use.
                    if (newCreatProjectDialog == null) {
                        newCreatProjectDialog = NewCreatProjectDialogSDB(mcontext, 1)
                    }
                    newCreatProjectDialog!!.setNewProjectListener(object :
                        NewCreatProjectDialogSDB.NewProjectListener {
                        override fun comfrimProjectLabel(id: Int, level: Int, projectName: String) {
                            if (projects != null && projects.size > 0) {
                                for (i in projects.indices) {
                                    projects[i].isCheck = false
                                }
                            }
                            // One timestamp is shared by the checked row shown here and the
                            // unchecked copy saved to history, so both describe the same project.
                            val currentTimeMillis = System.currentTimeMillis()
                            projects.add(
                                SDBProjectListBean(
                                    projectName, id, level, true, currentTimeMillis
                                )
                            )
                                                   mAdapter.notifyDataSetChanged()
                            val projectListBean = SDBProjectListBean(
                                projectName, id, level, false, currentTimeMillis
                            )
                            ProjectListUtils.insertHistory(projectListBean)
                        }
                    })
                    newCreatProjectDialog!!.showNow(
                        childFragmentManager, "newCreatProjectDialog"
                    )
                    newCreatProjectDialog!!.clearProjectName()
                }
            })

        // Positions from the adapter index projects directly, which works because the adapter
        // displays this same list.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_selectb) {
                for (i in projects.indices) {
                    projects[i].isCheck = false
                }
                projects[position].isCheck = true
                mAdapter.notifyDataSetChanged()
            }
            if (view.id == R.id.tv_del) {
                // Deleting removes the row from both history and the visible list before
                // redrawing.
                ProjectListUtils.deleteHistory(projects[position])
                projects.removeAt(position)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Created on first use, which initView triggers before any click handler can run.
     */
    internal val mAdapter: SDBProjectListAdapter by lazy { SDBProjectListAdapter() }

    /**
     * Reports projectListBean on every dismissal, so cancel returns the preselected or last
     * confirmed project rather than null.
     */
    override fun dismiss() {
        if (mListener != null) mListener!!.onDismiss(projectListBean)
        super.dismiss()
    }

    fun setDismissListener(listener: DismissListener) {
        this.mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the no-title bottom style before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom)
    }

    interface DismissListener {
        fun onDismiss(projectListBean: SDBProjectListBean?)
    }

    fun updateProject(projectListBean: SDBProjectListBean?) {
        this.projectListBean = projectListBean
        if (projects != null && projects.size > 0) {
            // A missing, blank or level-0 project falls back to the first entry
            if (projectListBean != null && !(TextUtils.isEmpty(projectListBean.projectName) ||
                        projectListBean.iconLevel == 0)
            ) {
                return
            }
            // Does nothing while the list is still empty. A usable project returns early without
            // re-running the name match, so the visible check stays where it was.
            for (i in projects.indices) {
                projects[i].isCheck = false
            }
            projects[0].isCheck = true
            mAdapter.notifyDataSetChanged()
        }
    }
}
