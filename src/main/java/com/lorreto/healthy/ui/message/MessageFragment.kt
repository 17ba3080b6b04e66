/*
 * Inflates the message screen, makes its empty-state layout visible and sets up the shared header
 * so that the back icon and the title show while the close icon is hidden. homeViewModel is scoped
 * to the hosting activity, and invalidate reads its state through withState.
 */
package com.lorreto.healthy.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.HomeViewModel

class MessageFragment: BaseFragment(){
    private lateinit var nullLayout:LinearLayout
    private lateinit var backImg: ImageView
    private lateinit var titleTv: TextView
    private lateinit var closeImg: ImageView
    /**
     * activityViewModel ties this instance to the hosting activity rather than to this fragment,
     * so other fragments in the same activity get the same object.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()
    override fun epoxyController() = simpleController {

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_message, container, false)
        // The header ids come from the com.lorreto.healthy R class, not the imported ui R, so
        // fragment_message must contain views with those ids for these lookups to find them.
        nullLayout = rootView.findViewById<LinearLayout>(R.id.llayout_null)
        // The empty-state layout is shown unconditionally, because nothing in this fragment fills
        // in content to replace it.
        nullLayout.visibility = View.VISIBLE
        backImg = rootView.findViewById<ImageView>(com.lorreto.healthy.R.id.iv_login_header_back)
        backImg.visibility = View.VISIBLE
        titleTv = rootView.findViewById<TextView>(com.lorreto.healthy.R.id.tv_login_header_title)
        titleTv.visibility = View.VISIBLE
        titleTv.text = "消息"
        closeImg = rootView.findViewById<ImageView>(com.lorreto.healthy.R.id.iv_login_header_close)
        closeImg.visibility = View.GONE
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun invalidate() {
        withState(homeViewModel) {
        }
    }
}
