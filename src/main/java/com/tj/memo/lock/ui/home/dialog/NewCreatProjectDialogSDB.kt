/*
 * Shows a dialog for picking a project icon, a background colour and a name, and hands the choice
 * to a NewProjectListener on confirm. The type field picks the mode: 2 hides the name field, icon
 * list and colour tip so only a colour is chosen, while other values start with the first icon and
 * first colour selected. The level and levelBg fields hold the 1-based positions of the chosen
 * icon and colour. Both lists are filled in initView once the view exists, so updateSelector and
 * clearProjectName only work after that.
 */
package com.tj.memo.lock.ui.home.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBProjectListBean
import com.tj.memo.lock.bean.SDBProjectSelectorColorBean
import com.tj.memo.lock.ui.home.adapter.SDBNewProjectBgAdapter
import com.tj.memo.lock.ui.home.adapter.SDBNewProjectLabelAdapter
import com.tj.memo.lock.utils.ColorUtils

/**
 * 创建项目的弹窗
 */
class NewCreatProjectDialogSDB : YNCommonDialogSDB {
    /**
     * When this is null, the confirm button does nothing and the dialog stays open.
     */
    private var mNewProjectListener: NewProjectListener? = null

    /**
     * 选择的项目图标
     */
    private var level = 0

    /**
     * 选择颜色
     */
    private var levelBg = 0

    private val mAdapter by lazy { SDBNewProjectLabelAdapter() }
    private val mAdapterBg by lazy { SDBNewProjectBgAdapter() }
    /**
     * Filled with 18 icons in initView; an icon whose iconColorLevel is not 0 is the one drawn as
     * selected.
     */
    private var projects = mutableListOf<SDBProjectListBean>()
    private var projectBgs = mutableListOf<SDBProjectSelectorColorBean>()

    /**
     * The code only branches on the values 1 and 2.
     */
    var type: Int = 0

    constructor(mcontext: Context, type: Int) {
        this.mcontext = mcontext
        this.type = type
    }

    // The system re-creates the dialog with this one; onAttach then gives it its host's context.
    constructor()

    //设置项目背景颜色
    private fun initProjectBgs() {
        // Colour at position p gets iconColorLevel p + 1, which equals the levelBg that a click on
        // p sets.
        for (i in 0 .. 17) {
            val sdbProjectSelectorColorBean = SDBProjectSelectorColorBean()
            sdbProjectSelectorColorBean.iconColorLevel = i + 1
            sdbProjectSelectorColorBean.isSelector = false
            projectBgs.add(sdbProjectSelectorColorBean)
        }
        // Matches the levelBg = 1 default that initView sets for non-2 types.
        if (type==1){
            projectBgs[0].isSelector = true
            mAdapterBg.notifyDataSetChanged()
        }
    }

    private fun initProjects() {
        for (i in 0 .. 17) {
            val sdbProjectListBean = SDBProjectListBean()
            sdbProjectListBean.iconColorLevel = 0
            sdbProjectListBean.iconLevel = i + 1
            projects.add(sdbProjectListBean)
        }
        if (type==1){
            projects[0].iconColorLevel=1
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        // In mode 2 the icon list is hidden, so level stays 0 and 0 is what the listener receives
        // for the icon.
        if (type == 2) {
            val text = requireView().findViewById<View>(R.id.et_project_name)
            text.visibility = View.GONE
            val projectList = requireView().findViewById<View>(R.id.ry_project)
            projectList.visibility = View.GONE
            val tvColorTip = requireView().findViewById<View>(R.id.tv_color_tip)
            tvColorTip.visibility = View.GONE
            val tvTitle = requireView().findViewById<TextView>(R.id.tv_title)
            tvTitle.text = "选择颜色"
        }else{
            level = 1
            levelBg = 1
        }
        // Fresh lists stop a second initView from adding another 18 entries to each.
        projects = mutableListOf()
        projectBgs = mutableListOf()

        requireView().findViewById<View>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<View>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v:View) {
                val listener = mNewProjectListener
                if (listener != null) {
                    val tvProjectName = requireView().findViewById<TextView>(R.id.et_project_name)
                    val trim = tvProjectName!!.text.toString().trim()
                    // The checks run in order and only the first failure shows a toast, for
                    // example an empty name with no colour only reports the name.
                    if ((trim.isEmpty()) && type == 1) {
                        Toast.makeText(mcontext, "项目名称不能为空", Toast.LENGTH_SHORT).show()
                    } else if (level == 0 && type == 1) {
                        Toast.makeText(mcontext, "请选择一个项目图标", Toast.LENGTH_SHORT).show()
                    } else if (levelBg == 0) {
                        Toast.makeText(mcontext, "请选择一个颜色", Toast.LENGTH_SHORT).show()
                    } else {
                        // The name is passed untrimmed, even though the empty check used the
                        // trimmed text.
                        listener.comfrimProjectLabel(level, levelBg, requireView().findViewById<TextView>(R.id.et_project_name)!!.text.toString())
                        dismiss()
                    }
                }
            }
        })


        initProjects()
        requireView().findViewById<RecyclerView>(R.id.ry_project)?.let {
            it.setAdapter(mAdapter)
            mAdapter.setOnItemClickListener { adapter, view, position ->
                if (levelBg != 0) {
                    for (i in 0 .. projects.size - 1) {
                        projects[i].iconColorLevel = 0
                    }
                    projects[position].iconColorLevel = levelBg
                    level = position+ 1
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        mAdapter.setNewInstance(projects)

        initProjectBgs()
        requireView().findViewById<RecyclerView>(R.id.ry_project_bg)?.let {
            it.setAdapter(mAdapterBg)
        }
        mAdapterBg.setOnItemClickListener{
            adapter, view, position ->
            levelBg = position + 1
            for (i in 0 .. projectBgs.size - 1) {
                projectBgs[i].isSelector = false
            }
            projectBgs[position].isSelector = true
            mAdapterBg.notifyDataSetChanged()
            if (level != 0) {
                // level is 1-based, so level 3 refers to the entry at index 2.
                projects[level - 1].iconColorLevel =  projectBgs[position].iconColorLevel
                mAdapter.notifyItemChanged(level - 1)
            }
        }
        mAdapterBg.setNewInstance(projectBgs)

    }

    /**
     * requireView throws if the dialog's view has not been created yet.
     */
    fun clearProjectName() {
        if (requireView().findViewById<View>(R.id.et_project_name) != null) {
            requireView().findViewById<EditText>(R.id.et_project_name).setText("")
        }
    }


    //监听
    interface NewProjectListener {
         fun comfrimProjectLabel(projectIconLable: Int, projectBg: Int,projectName:String)
    }

    fun setNewProjectListener(listener: NewProjectListener) {
        this.mNewProjectListener = listener
    }

    fun updateSelector(monthViewBackground: String) {
         if (projectBgs.size>0){
             // Looks up the colour level stored for the given key; the !! throws if the key is
             // absent.
             levelBg = ColorUtils.levels[monthViewBackground]!!.toInt()
             var selecorPosition = levelBg
             // Level 5 selects index 4, and level 0 selects index 0 while levelBg stays 0, so
             // confirm still asks for a colour.
             if (levelBg!=0){selecorPosition=levelBg-1}
             projectBgs[selecorPosition].isSelector = true
             mAdapterBg.notifyDataSetChanged()
         }
    }

    /**
     * initView runs here because it needs requireView, which only works once the view exists.
     */
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialogStyle)
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_new_creat_project
    }


}
