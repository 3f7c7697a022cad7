/*
 * Shows the project picker, creating it once and caching it on the activity so later clicks reuse
 * the same dialog. The project chosen on dismiss, which may be null, is passed to confirmProject.
 */
package com.tj.memo.lock.ui.home

import com.tj.memo.lock.bean.SDBProjectListBean
import com.tj.memo.lock.ui.home.dialog.SelecotProjectDialogSDB
import com.tj.memo.lock.utils.RxUtils

class ProjectClickListener(val activity: EditNoteActivitySDB) : RxUtils.OnEvent {
    override fun onEventClick() {
        if (activity.selecotProjectDialog == null){
            activity.selecotProjectDialog = SelecotProjectDialogSDB(activity,activity.projectListBean)
        }
        activity.selecotProjectDialog!!.setDismissListener(object : SelecotProjectDialogSDB.DismissListener {
            override fun onDismiss(bean: SDBProjectListBean?) {
                activity.confirmProject(bean)
            }

        })

        activity.selecotProjectDialog!!.showNow(activity.supportFragmentManager,"selecotProjectDialog")
        // This runs after showNow, which commits the fragment transaction at once, so the dialog
        // is already added when it receives the current project list.
        activity.selecotProjectDialog!!.updateProject(activity.projectListBean)
    }
}
