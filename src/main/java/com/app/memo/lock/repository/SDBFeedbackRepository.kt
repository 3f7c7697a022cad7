/*
 * Passes a feedback bean to the remote data source and returns its SDBResultData<String> as is.
 */
package com.app.memo.lock.repository

import com.tj.memo.lock.bean.SDBFeedbackBean
import com.tj.memo.lock.bean.base.SDBResultData
import com.app.memo.lock.repository.remote.SDBFeedbackRemoteDataSource

class SDBFeedbackRepository(val feedbackSDBRemoteDataSource: SDBFeedbackRemoteDataSource) {

    suspend fun feedback(bean: SDBFeedbackBean): SDBResultData<String> {
        // The result goes back to the caller unchanged, whether it is a Success or not.
        val result = feedbackSDBRemoteDataSource.feedback(bean)
        if (result is SDBResultData.Success) {
        }
        return result
    }

}
