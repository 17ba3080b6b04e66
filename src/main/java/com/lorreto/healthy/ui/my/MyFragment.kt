/*
 * Inflates the fragment_my layout as this screen's view and connects to the HomeViewModel owned by
 * the host activity. invalidate reads that model's current state through withState.
 */
package com.lorreto.healthy.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.HomeViewModel

class MyFragment : BaseFragment()  {
    /**
     * This view model is scoped to the activity, so fragments of the same activity share one
     * HomeViewModel instance and its state.
     */
    val homeViewModel  : HomeViewModel by activityViewModel()

    override fun epoxyController() = simpleController { }
    // onCreateView() 方法用于创建视图，它是 Fragment 生命周期中的一个重要方法。
    //在这个方法中，你返回一个 View，这就是当前 Fragment 的视图。
    //返回的视图将在 onViewCreated() 方法中被使用。
    // 为 Fragment 设置了布局 fragment_my，并获得了一个视图对象
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun invalidate() {
        withState(homeViewModel) { state ->

        }
    }

}
