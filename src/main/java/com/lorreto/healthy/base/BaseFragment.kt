package com.lorreto.healthy.base

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.RedeliverOnStart
import java.io.Serializable
import kotlin.reflect.KProperty1

/**
 * Base of every screen: builds its Epoxy controller once, rebuilds the models on each state
 * change, and navigates with an argument that MvRx's args() reads back.
 */
abstract class BaseFragment : BaseMvRxFragment() {

    /**
     * Created on first use, so subclasses may build it from view models they declare themselves.
     */
    protected val epoxyController by lazy { epoxyController() }

    abstract fun epoxyController(): MvRxEpoxyController

    override fun invalidate() {
        epoxyController.requestModelBuild()
    }

    /**
     * The argument goes under MvRx.KEY_ARG, where the target's `by args()` and its state's
     * one-argument constructor look for it.
     */
    protected fun navigateTo(@IdRes actionId: Int, arg: Serializable? = null) {
        val bundle = arg?.let { Bundle().apply { putSerializable(MvRx.KEY_ARG, it) } }
        findNavController().navigate(actionId, bundle)
    }

    /**
     * View-model-first forms of MvRx's subscriptions, bound to this fragment's lifecycle. On the
     * JVM they would clash with MvRx's extension forms, hence the JvmNames.
     */
    @JvmName("asyncSubscribeTo")
    protected fun <S : MvRxState, T> asyncSubscribe(
        viewModel: BaseMvRxViewModel<S>,
        asyncProp: KProperty1<S, Async<T>>,
        deliveryMode: DeliveryMode = RedeliverOnStart,
        onFail: ((Throwable) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) = viewModel.asyncSubscribe(asyncProp, deliveryMode, onFail, onSuccess)

    @JvmName("selectSubscribeTo")
    protected fun <S : MvRxState, A> selectSubscribe(
        viewModel: BaseMvRxViewModel<S>,
        prop1: KProperty1<S, A>,
        deliveryMode: DeliveryMode = RedeliverOnStart,
        subscriber: (A) -> Unit
    ) = viewModel.selectSubscribe(prop1, deliveryMode, subscriber)

    @JvmName("selectSubscribeTo")
    protected fun <S : MvRxState, A, B, C> selectSubscribe(
        viewModel: BaseMvRxViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        deliveryMode: DeliveryMode = RedeliverOnStart,
        subscriber: (A, B, C) -> Unit
    ) = viewModel.selectSubscribe(prop1, prop2, prop3, deliveryMode, subscriber)

    @JvmName("selectSubscribeTo")
    protected fun <S : MvRxState, A, B, C, D> selectSubscribe(
        viewModel: BaseMvRxViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        deliveryMode: DeliveryMode = RedeliverOnStart,
        subscriber: (A, B, C, D) -> Unit
    ) = viewModel.selectSubscribe(prop1, prop2, prop3, prop4, deliveryMode, subscriber)
}
