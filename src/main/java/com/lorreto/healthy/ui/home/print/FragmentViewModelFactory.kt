package com.lorreto.healthy.ui.home.print

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider

import kotlin.reflect.KClass

/**
 * Like `activityViewModel` but scoped to a fragment instead of an activity, keyed by the name of
 * the key class.
 */
internal fun <VM : BaseMvRxViewModel<ManualState>> FragmentViewModelFactory(
  fragment: Fragment,
  viewModelClass: KClass<out VM>,
  keyClass: KClass<out VM>
): () -> VM = {
  val fragmentViewModelContext =
    FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
  MvRxViewModelProvider.get(
    viewModelClass.java,
    ManualState::class.java,
    fragmentViewModelContext,
    keyClass.java.name
  ).apply {
    // Throws ClassCastException if the fragment is not an MvRxView. The same key class name
    // returns the same view model.
    subscribe(fragment, subscriber = { (fragment as MvRxView).postInvalidate() })
  }
}
