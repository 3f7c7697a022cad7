/*
 * Sends a feedback bean to the repository on the IO dispatcher and posts the returned string to
 * feedbackResult only when the call succeeds.
 */
package com.tj.memo.lock.vm

import androidx.lifecycle.MutableLiveData
import com.tj.memo.lock.bean.SDBFeedbackBean
import com.tj.memo.lock.bean.base.SDBResultData
import com.app.memo.lock.repository.SDBFeedbackRepository
import com.tj.memo.lock.vm.base.SXBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModelSX(
    private val SDBFeedbackRepository: SDBFeedbackRepository
) : SXBaseViewModel() {

    val feedbackResult = MutableLiveData<String>()

    fun getFeedback(bean: SDBFeedbackBean) =
        launch {
            // The repository call runs on the IO dispatcher, and its result is handed back to the
            // launched coroutine.
            val data = withContext(Dispatchers.IO) {
                SDBFeedbackRepository.feedback(bean)
            }
            // Any result other than Success leaves feedbackResult unchanged, so observers see no
            // update when a submission fails.
            if (data is SDBResultData.Success) {
                feedbackResult.value = data.data
            }
        }
}
