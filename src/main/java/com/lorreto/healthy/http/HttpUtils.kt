/*
 * Builds the single Retrofit instance that Api uses, with RxJava2 call adapting, Gson parsing and
 * an OkHttp client wired through RetrofitUrlManager.
 */
package com.lorreto.healthy.http

import java.util.concurrent.TimeUnit
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpUtils {
    /**
     * The lazy block is synchronized, so it runs only once, on first access.
     * RetrofitUrlManager.with adds its host-swapping interceptor to the builder, and the timeouts
     * are 6 s to connect, 20 s per read and 60 s per write.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl("http://203.0.113.10")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                RetrofitUrlManager.getInstance()
                    .with(OkHttpClient.Builder())
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(6, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(AddHeaderInterceptor())
                    .build()
            )
            .build()
    }
}
