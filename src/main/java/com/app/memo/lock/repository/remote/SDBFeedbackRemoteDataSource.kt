package com.app.memo.lock.repository.remote

import com.tj.memo.lock.bean.SDBFeedbackBean
import com.tj.memo.lock.bean.base.SDBResultData

/** Sends feedback to the server (the feedback part fills this in). */
class SDBFeedbackRemoteDataSource {
    suspend fun feedback(bean: SDBFeedbackBean): SDBResultData<String> = SDBResultData.ErrorMessage("")
}
