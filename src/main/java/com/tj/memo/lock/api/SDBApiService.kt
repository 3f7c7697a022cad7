package com.tj.memo.lock.api

import retrofit2.http.GET

interface SDBApiService {
    @GET("protocol/config")
    suspend fun getAgreementConfig(): SDBAgreementResponse
}

class SDBAgreementResponse(val code: Int, val data: List<SDBAgreementBean?>?)

class SDBAgreementBean(val protocolType: Int?, val protocolUrl: String?)
