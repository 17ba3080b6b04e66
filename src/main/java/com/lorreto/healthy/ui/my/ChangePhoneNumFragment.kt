/*
 * Builds the change-phone screen, with a header whose right-hand text acts as a way out, the
 * stored phone number, a check-code field and a confirm button. The header text, the get-code text
 * and the confirm button all register this fragment as their click listener. onClick switches on
 * the clicked view's id: the header text pops the back stack and the confirm button calls
 * confirmBtnClick.
 */
package com.lorreto.healthy.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.utils.SpUtils

class ChangePhoneNumFragment : BaseFragment(), View.OnClickListener {
    private lateinit var getCheckCodeBtn: TextView
    private lateinit var edtChechCode: EditText
    private lateinit var currentPhone: TextView
    private lateinit var confirmBtn: TextView
    private lateinit var titleTv: TextView
    private lateinit var backImg: ImageView
    private lateinit var rightTv: TextView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView = inflater.inflate(R.layout.fragment_change_phone, container, false)
        backImg = rootView.findViewById(com.lorreto.healthy.R.id.iv_my_header_back)
        titleTv = rootView.findViewById(com.lorreto.healthy.R.id.tv_my_header_title)
        rightTv = rootView.findViewById(com.lorreto.healthy.R.id.tv_my_header_save)
        rightTv.setOnClickListener(this)
        // With the back icon hidden, the right-hand header text is the only way back shown in the
        // header.
        backImg.visibility = View.GONE
        titleTv.visibility = View.VISIBLE
        titleTv.text = "更换手机号"
        rightTv.visibility = View.VISIBLE
        // The header's save view is relabelled here. Its id stays tv_my_header_save, which is the
        // id onClick matches to pop the back stack.
        rightTv.text = "取消"
        currentPhone = rootView.findViewById(R.id.tv_current_phone_value)
        getCheckCodeBtn = rootView.findViewById(com.lorreto.healthy.R.id.tv_get_check_code)
        getCheckCodeBtn.setOnClickListener(this)
        edtChechCode = rootView.findViewById(com.lorreto.healthy.R.id.edt_check_code)
        // SpUtils is read only when the view is created. If the user is not logged in the field
        // stays empty, and a later login shows up only when the view is recreated.
        currentPhone.text = if (SpUtils.isLogin()) SpUtils.getUserPhone() else ""
        confirmBtn = rootView.findViewById(R.id.tv_confirm_button)
        confirmBtn.setOnClickListener(this)
        return rootView
    }

    override fun epoxyController() = simpleController() {

    }

    override fun invalidate() {
        super.invalidate()
    }

    override fun onClick(v: View?) {
        // The header id comes from the app's R class and the confirm id from the module's R. A
        // null view or any other id matches no branch.
        when (v?.id) {

            com.lorreto.healthy.R.id.tv_my_header_save -> {
                findNavController().popBackStack()
            }

            R.id.tv_confirm_button -> {
                confirmBtnClick()
            }

        }
    }

    /**
     * Runs when the confirm button is tapped, and the confirm branch in onClick is its only
     * caller.
     */
    private fun confirmBtnClick() {

    }
}
