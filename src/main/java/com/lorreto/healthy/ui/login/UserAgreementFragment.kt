/*
 * Shows the user agreement as a local HTML page under the shared login header. The back arrow is
 * shown and pops the navigation back stack when tapped. The title gets a fixed text literal, and
 * the close icon is hidden. The WebView loads a page bundled in the app's assets when the view is
 * created, so no network call is needed. The Epoxy controller is empty and invalidate adds
 * nothing, so all content comes from the WebView.
 */
package com.lorreto.healthy.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.lorreto.healthy.R
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController

class UserAgreementFragment : BaseFragment(), View.OnClickListener {
    private lateinit var backImg: ImageView
    private lateinit var closeImg: ImageView
    private lateinit var titleTv: TextView
    private lateinit var webView: WebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the ui module's R, while the header and webView ids come from the
        // app's R, so that layout must contain all of those ids.
        val view = inflater.inflate(com.lorreto.healthy.ui.R.layout.fragment_user_agreement, container, false)
        backImg = view.findViewById(R.id.iv_login_header_back)
        backImg.visibility = View.VISIBLE
        backImg.setOnClickListener(this)

        titleTv = view.findViewById(R.id.tv_login_header_title)
        titleTv.visibility = View.VISIBLE
        titleTv.text = "用户协议"
        closeImg = view.findViewById(R.id.iv_login_header_close)
        closeImg.visibility = View.GONE

        webView = view.findViewById(R.id.webView)
        // The asset file name must match the bundled file exactly, or the WebView shows its own
        // error page.
        webView.loadUrl("file:////android_asset/userAgreenment.html")
        return view
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_login_header_back -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun epoxyController(): MvRxEpoxyController {
        // This returns an empty controller, so MvRx state updates render no Epoxy models here.
        return simpleController {
        }
    }

    override fun invalidate() {
        super.invalidate()
    }
}
