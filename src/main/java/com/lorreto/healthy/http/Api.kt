/*
 * Holds one ApiService proxy, created from HttpUtils.retrofit on first access.
 */
package com.lorreto.healthy.http

object Api {
    val api: ApiService by lazy {
        HttpUtils.retrofit.create(ApiService::class.java)
    }
}
