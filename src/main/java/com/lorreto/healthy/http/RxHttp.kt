/*
 * Subscribes a request on the IO scheduler and delivers its results on the Android main thread.
 */
package com.lorreto.healthy.http

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxHttp {
    fun <T> get(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
