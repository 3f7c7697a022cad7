/*
 * Sends trimmed feedback text through the view model and closes once its feedbackResult emits. The
 * base class creates and observes the view model before super.onCreate, so mViewModel is set by
 * the time initData wires the submit button.
 */
package com.tj.memo.lock.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.tj.memo.lock.R
import com.tj.memo.lock.bean.SDBFeedbackBean
import com.tj.memo.lock.ui.base.SDBBaseVMActivity
import com.tj.memo.lock.utils.RxUtils
import com.tj.memo.lock.utils.ZSToastUtils
import com.tj.memo.lock.vm.FeedbackViewModelSX
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The feedback form: the text goes to the server; on success a toast thanks the user. */
class FeedbackActivitySDB : SDBBaseVMActivity<FeedbackViewModelSX>() {
    override fun setLayoutId(): Int {
        return R.layout.activity_feedback_sdb
    }

    override fun initVM(): FeedbackViewModelSX {
        // Obtained through Koin's getViewModel for this activity.
        return getViewModel<FeedbackViewModelSX>()
    }

    override fun startObserve() {
        // Any emitted value counts as success; its content is not read.
        mViewModel.feedbackResult.observe(this, Observer {
            ZSToastUtils.showShort(getString(R.string.mine_feedback_success))
            finish()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_submit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
                // Text made only of spaces trims to empty, so it shows a toast and nothing is
                // sent.
                if (content.isEmpty()) {
                    ZSToastUtils.showShort(getString(R.string.mine_feedback_empty))
                    return
                }
                mViewModel.getFeedback(SDBFeedbackBean(content))
            }
        })
    }
}
