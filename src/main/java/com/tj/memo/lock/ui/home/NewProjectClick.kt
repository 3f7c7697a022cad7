/*
 * Opens the project label dialog stored on the activity, creating it on the first click and
 * reusing it after that. The listener applies the chosen type in two places: as the level of the
 * month background drawable and as the bean's monthViewBackground name.
 */
package com.tj.memo.lock.ui.home

import android.widget.ImageView
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.home.dialog.NewCreatProjectDialogSDB
import com.tj.memo.lock.utils.ColorUtils
import com.tj.memo.lock.utils.RxUtils

class NewProjectClick(private val activity: EditNoteActivitySDB) : RxUtils.OnEvent {

    override fun onEventClick() {
        // The dialog is kept in an activity field, so later clicks reuse the same instance rather
        // than building a new one.
        if (activity.newCreatProjectDialog == null) {
            activity.newCreatProjectDialog = NewCreatProjectDialogSDB(
                activity,
                2,
            )
        }
        // A fresh listener object is passed on every click, including when the dialog is reused.
        activity.newCreatProjectDialog!!.setNewProjectListener(object : NewCreatProjectDialogSDB.NewProjectListener {
            override fun comfrimProjectLabel(position: Int, type: Int, projectName: String) {
                // The drawable level selects the month background color
                activity.findViewById<ImageView>(R.id.iv_month_bg).drawable.level = type
                // type indexes ColorUtils.names directly, so it must stay within that array's bounds
                // or this throws.
                activity.scheduleBean!!.monthViewBackground = ColorUtils.names[type]
            }

        })
        activity.newCreatProjectDialog!!.showNow(
            activity.supportFragmentManager,
            "newCreatProjectDialog"
        )
        // The selector is set from the bean's current background only after showNow returns.
        // monthViewBackground must be non-null here or the !! throws.
        activity.newCreatProjectDialog!!.updateSelector(activity.scheduleBean!!.monthViewBackground!!)
    }

}
