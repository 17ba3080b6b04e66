package com.lorreto.healthy.base

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import io.reactivex.Observable

/**
 * Base of the app's view models. debugMode is off: the app has no BuildConfig, and debug mode
 * would run every reducer twice and reject states that hold mutable collections.
 */
abstract class BaseViewModel<S : MvRxState>(initialState: S) :
    BaseMvRxViewModel<S>(initialState, debugMode = false) {

    /**
     * Request-first form of MvRx's Observable.execute; the reducer gets the state as receiver. The
     * JvmName keeps it apart from that extension, which has the same JVM signature.
     */
    @JvmName("executeRequest")
    protected fun <T> execute(request: Observable<T>, stateReducer: S.(Async<T>) -> S) =
        request.execute(stateReducer)
}
