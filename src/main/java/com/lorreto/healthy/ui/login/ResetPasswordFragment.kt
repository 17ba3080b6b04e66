/*
 * Shows the reset-password screen inside the shared login header. The view is inflated by hand,
 * and the back arrow is shown and wired to this fragment's onClick. The title view is made
 * visible, but no text is given to it here, and the close icon is hidden. Tapping back pops the
 * navigation back stack. The Epoxy controller is empty, so MvRx invalidation draws nothing extra.
 */
package com.lorreto.healthy.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.lorreto.healthy.R
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController

class ResetPasswordFragment : BaseFragment(), View.OnClickListener {
    private lateinit var backIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var closeIv: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the ui module's R, while the header ids come from the app's R, so
        // that layout must contain all three header ids.
        val view = inflater.inflate(com.lorreto.healthy.ui.R.layout.fragment_reset_password, container, false)
        backIv = view.findViewById(R.id.iv_login_header_back)
        backIv.visibility = View.VISIBLE
        backIv.setOnClickListener(this)
        titleTv = view.findViewById(R.id.tv_login_header_title)
        titleTv.visibility = View.VISIBLE
        closeIv = view.findViewById(R.id.iv_login_header_close)
        closeIv.visibility = View.GONE
        return view
    }

    override fun invalidate() {
        super.invalidate()
    }

    override fun onClick(v: View?) {
        // Only the back arrow is registered with this listener. Any other id, or a null view,
        // falls through and does nothing.
        when (v?.id) {
            R.id.iv_login_header_back -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun epoxyController(): MvRxEpoxyController {
        // An empty builder means state changes add no Epoxy models to this screen.
        return simpleController {
        }
    }
}
