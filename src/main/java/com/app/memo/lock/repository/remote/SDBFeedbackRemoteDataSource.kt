package com.app.memo.lock.repository.remote

import com.tj.memo.lock.api.SDBRetrofitClientSDB
import com.tj.memo.lock.bean.SDBFeedbackBean
import com.tj.memo.lock.bean.base.SDBResultData

/** Sends the feedback to the server; code 200 is success, anything else or no answer an error. */
class SDBFeedbackRemoteDataSource {

    suspend fun feedback(bean: SDBFeedbackBean): SDBResultData<String> {
        return try {
            // A new client, and with it a new Retrofit instance, is built on every call.
            val response = SDBRetrofitClientSDB(1).getService().feedback(bean)
            if (response.code == 200) {
                SDBResultData.Success(response.data)
            } else {
                // A missing message becomes the empty string.
                SDBResultData.ErrorMessage(response.msg ?: "")
            }
        } catch (e: Exception) {
            // Any exception, network or parsing, becomes an Error result instead of being thrown.
            SDBResultData.Error(e)
        }
    }
}
