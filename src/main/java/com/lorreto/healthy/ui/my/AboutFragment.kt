/*
 * Shows the about screen by inflating its layout and leaving only the back icon of the shared
 * header visible. The fragment acts as the single View.OnClickListener for both the back icon and
 * the agreement text. onClick tells them apart by view id: the back icon pops the navigation back
 * stack, and the agreement text follows the navigation action to the user agreement screen.
 */
package com.lorreto.healthy.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R

class AboutFragment : BaseFragment(), View.OnClickListener {
    private lateinit var xieyiTv: TextView
    private lateinit var titleTv: TextView
    private lateinit var closeImg: ImageView
    private lateinit var backImg: ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView = inflater.inflate(R.layout.fragment_about, container, false)
        backImg = rootView.findViewById(com.lorreto.healthy.R.id.iv_login_header_back)
        titleTv = rootView.findViewById(com.lorreto.healthy.R.id.tv_login_header_title)
        xieyiTv = rootView.findViewById(R.id.tv_xieyi)
        // This is the same listener the back icon uses, and onClick dispatches between the two by
        // id.
        xieyiTv.setOnClickListener(this)
        closeImg = rootView.findViewById(com.lorreto.healthy.R.id.iv_login_header_close)
        backImg.visibility = View.VISIBLE
        backImg.setOnClickListener(this)
        // Hiding the title and the close icon leaves the back icon as the only visible header
        // control.
        titleTv.visibility = View.GONE
        closeImg.visibility = View.GONE
        return rootView
    }

    override fun epoxyController() = simpleController() {

    }

    override fun onClick(v: View?) {
        // When v is null, v?.id is null and matches no branch, so nothing happens. Ids that are
        // not listed fall through the same way.
        when (v?.id) {
            com.lorreto.healthy.R.id.iv_login_header_back -> {
                findNavController().popBackStack()
            }
            R.id.tv_xieyi -> {
                findNavController().navigate(R.id.action_aboutFragment_to_userAgreementFragment)
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
    }

}
