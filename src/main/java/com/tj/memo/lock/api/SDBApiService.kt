/*
 * Retrofit declarations of the server's three endpoints and the JSON shapes they return. The calls
 * are suspend functions, so they must run inside a coroutine. Each response carries a numeric code
 * next to its data, and callers check that code themselves; the feedback data source, for example,
 * treats 200 as success.
 */
package com.tj.memo.lock.api

import com.tj.memo.lock.bean.SDBFeedbackBean
import com.tj.memo.lock.bean.SDBUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SDBApiService {
    @GET("protocol/config")
    suspend fun getAgreementConfig(): SDBAgreementResponse

    @POST("config/info")
    suspend fun getUpdate(@Body request: SDBUpdateRequest): SDBUpdateResponse

    @POST("feedback/add")
    suspend fun feedback(@Body bean: SDBFeedbackBean): SDBFeedbackResponse
}

class SDBAgreementResponse(val code: Int, val data: List<SDBAgreementBean?>?)

class SDBAgreementBean(val protocolType: Int?, val protocolUrl: String?)

class SDBUpdateResponse(val code: Int, val data: SDBUpdateConfig?)

/** A config entry: its value (JSON text) and status (1 = in force). */
class SDBUpdateConfig(private val configValue: String?, private val status: Int?) {
    /**
     * Both getters return the private constructor values unchanged, either of which may be null.
     */
    fun getConfigValue(): String? = configValue

    fun getStatus(): Int? = status
}

class SDBFeedbackResponse(val code: Int, val msg: String?, val data: String?)
