package com.lorreto.healthy.ui.home.print

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.MvRxViewModelStoreOwner
import com.airbnb.mvrx._fragmentArgsProvider
import com.lorreto.healthy.ui.home.HomeState

import kotlin.reflect.KClass

/**
 * Creates a fragment's view model in the activity's view model store, so that it can be shared
 * between fragments, and redraws the fragment on every state change.
 */
internal fun <VM : BaseMvRxViewModel<HomeState>> ActivityViewModelFactory(
  fragment: Fragment,
  viewModelClass: KClass<out VM>,
  keyFactory: () -> String
): () -> VM = {
  val activity = fragment.requireActivity() as? MvRxViewModelStoreOwner
    ?: throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
  val viewModelContext = ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider())
  // Cache the fragment arguments in the activity's view model store under the view model key
  activity.mvrxViewModelStore._saveActivityViewModelArgs(
    keyFactory(),
    viewModelContext.args
  )
  MvRxViewModelProvider.get(
    viewModelClass.java,
    HomeState::class.java,
    viewModelContext,
    keyFactory()
  ).apply {
    // Redraw the fragment on every state change
    subscribe(fragment, subscriber = { (fragment as MvRxView).postInvalidate() })
  }
}
