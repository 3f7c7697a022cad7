/*
 * Shows sdb_layout_dialog_file_progress as a full activity, with no data loading or view setup of
 * its own.
 */
package com.tj.memo.lock.ui

import android.os.Bundle
import com.tj.memo.lock.R
import com.tj.memo.lock.ui.base.SDBBaseActivity

class SDBManageSpaceActivityScan : SDBBaseActivity() {
    override fun setLayoutId(): Int {
        return  R.layout.sdb_layout_dialog_file_progress
    }

    override fun initData() {

    }

    override fun initView(bundle: Bundle?) {


    }

}
