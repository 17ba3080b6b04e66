package com.lorreto.healthy.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every request as JSON, the only format the app's servers send and receive. A request body
 * keeps its own content type, which OkHttp writes over this one.
 */
class AddHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Content-Type", "application/json; charset=utf-8")
            .build()
        return chain.proceed(request)
    }
}
