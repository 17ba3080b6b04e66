/*
 * Runs the phone-number registration screen: the user enters a phone number, asks for a
 * verification code, sets a password, accepts the agreement and submits. Taps reach onClick, which
 * calls checkPhone or confirmRegister; these only start RegisterViewModel requests. The results
 * come back through the MvRx async subscriptions set up in listenState. The steps chain in order:
 * a registered check that returns data 0 requests a code, a sent code starts a 60-second
 * countdown, and a successful registration decodes the account id from the returned token and
 * calls closeTwoFactor, whose success leaves the screen.
 */
package com.lorreto.healthy.ui.login

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.lorreto.healthy.Contants
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.CheckTokenResponse
import com.lorreto.healthy.bean.CloseTwoFactorBody
import com.lorreto.healthy.bean.IsPhoneRegisteredResponse
import com.lorreto.healthy.bean.RegisterBody
import com.lorreto.healthy.bean.RegisterResponse
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.my.MyIndexViewModel
import com.lorreto.healthy.utils.MD5Utils
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.utils.toRequestBody
import com.jaychang.st.OnTextClickListener
import com.jaychang.st.SimpleText
import org.json.JSONObject

class RegisterFragment: BaseFragment(), View.OnClickListener {

    /**
     * Fragment-scoped, so the async results that listenState watches belong to this screen's view
     * model.
     */
    private val registerViewModel: RegisterViewModel by fragmentViewModel()

    private val myIndexViewModel: MyIndexViewModel by activityViewModel()

    /**
     * Set only in the registerData success branch, from the token's accountId, and passed straight
     * to closeTwoFactor; as a lateinit it throws if read before that.
     */
    private lateinit var userId: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses the shared login header: the back arrow is shown and routed to onClick, while the
        // title and close icon are hidden.
        requireView().run {
            findViewById<ImageView>(R.id.iv_login_header_back).apply {
                visibility = View.VISIBLE
                setOnClickListener(this@RegisterFragment)
            }
            findViewById<TextView>(R.id.tv_login_header_title).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_login_header_close).visibility = View.GONE
        }

        // The code button and the confirm button share this fragment's onClick, which picks the
        // action by view id.
        requireView().findViewById<TextView>(R.id.tv_get_check_code).setOnClickListener(this)

        // 获取服务协议点击显示协议页面
        val simpleText = SimpleText.from(resources.getString(R.string.user_agreement)).first("《用户服务协议》")
            .textColor(R.color.colorPrimary)
            .pressedTextColor(R.color.colorPrimary)
            .onClick(requireView().findViewById(R.id.tv_user_agreement), OnTextClickListener { _, _, _ ->
                findNavController().navigate(R.id.action_registerFragment_to_userAgreementFragment)
            })
        // Assigns the built text to the view, with the agreement title colored and opening the
        // agreement screen on tap.
        requireView().findViewById<TextView>(R.id.tv_user_agreement).text = simpleText

        requireView().findViewById<TextView>(R.id.tv_confirm_register).setOnClickListener(this)
        // Subscriptions are registered on each view creation, after the listeners, so results of
        // requests fired from the buttons reach the handlers below.
        listenState()
    }

    /**
     * The layout is inflated directly in onCreateView, so this controller builds no models.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController {

    }

    override fun invalidate() {
        super.invalidate()
    }

    override fun onClick(v: View?) {
        // A null view has no id, matches no branch, and the tap is ignored.
        when(v?.id) {
            R.id.iv_login_header_back -> findNavController().popBackStack()
            R.id.tv_get_check_code -> checkPhone()
            R.id.tv_confirm_register -> confirmRegister()
        }
    }

    /**
     * 验证手机号码格式
     */
    private fun checkPhone() {
        // Only the length is checked: any 11 characters pass, with no digit or prefix check here.
        val isPhoneValid = requireView().findViewById<EditText>(R.id.edt_phone_num).text.length == 11
        if (isPhoneValid) {
            // No code is requested here; the isPhoneRegisteredData handler requests one only when
            // the server answers data == 0.
            registerViewModel.isPhoneRegistered(requireView().findViewById<EditText>(R.id.edt_phone_num).text.toString())
        } else {
            ToastUtils.showToast("请填写正确的手机号码")
        }
    }

    /**
     * 倒计时函数
     */
    private fun cutDown(miles: Long) {
        // Ticks every 1000 ms for miles ms; with 60000 the label counts down, and onFinish then
        // restores the button.
        object: CountDownTimer(miles, 1000) {
            override fun onFinish() {
                if (view == null) return
                Log.d("cutDown", "onFinish")
                // Undoes what the getCheckCodeData success branch set: the button is clickable
                // again, with its normal color and label.
                requireView().findViewById<TextView>(R.id.tv_get_check_code).isClickable = true
                requireView().findViewById<TextView>(R.id.tv_get_check_code).setTextColor(
                    resources.getColor(R.color.confirmBtnColor))
                requireView().findViewById<TextView>(R.id.tv_get_check_code).text = "获取验证码"
            }

            override fun onTick(millisUntilFinished: Long) {
                if (view == null) return // the screen was left before the countdown ran out
                // Seconds come from integer division, so 59999 ms shows "59S".
                requireView().findViewById<TextView>(R.id.tv_get_check_code).text =
                    (millisUntilFinished.toInt() / 1000).toString() + "S"
            }
        }.start()
    }

    /**
     * 确认注册
     */
    private fun confirmRegister() {
        // The checks run in order and stop at the first failure: a phone of exactly 11 characters,
        // a code of exactly 6, a password of at least 6, then the agreement box.
        if (requireView().findViewById<EditText>(R.id.edt_phone_num).text.length != 11) {
            ToastUtils.showToast("请填写正确的手机号码")
        } else if (requireView().findViewById<EditText>(R.id.edt_check_code).text.length != 6) {
            ToastUtils.showToast("请填写6位有效验证码")
        } else if (requireView().findViewById<EditText>(R.id.edt_set_password).text.length < 6) {
            ToastUtils.showToast("密码不得小于6位")
        } else if (!requireView().findViewById<CheckBox>(R.id.cbx_user_agreement).isChecked) {
            ToastUtils.showToast("未同意注册协议")
        } else {
            // The overlay stays up until a registerData or closeTwoFactorData handler hides it.
            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.VISIBLE
            registerViewModel.register(RegisterBody(
                requireView().findViewById<EditText>(R.id.edt_phone_num).text.toString(),
                MD5Utils.MD5Encode(requireView().findViewById<EditText>(R.id.edt_set_password).text.toString()),
                requireView().findViewById<EditText>(R.id.edt_check_code).text.toString(),
                "玖健康"
            ).toRequestBody())
        }
    }

    private fun listenState() {

        // Both branches need code LOGIN_RESULT_CODE0 and message "SUCCESS": data 0 requests a
        // "REGISTER" code, data 1 reports the number as taken, and any other answer does nothing.
        registerViewModel.asyncSubscribe(RegisterState::isPhoneRegisteredData, onSuccess = {
            Log.d("isRegistered_listen", "Success$it")
            if (it.resultCode == Contants.LOGIN_RESULT_CODE0 && it.resultMsg == "SUCCESS" && it.data == 0) {
                // The phone is read from the field again, so an edit made after the check is what
                // receives the code.
                registerViewModel.getCheckCode("", "REGISTER", requireView().findViewById<EditText>(R.id.edt_phone_num).text.toString())
            } else if (it.resultCode == Contants.LOGIN_RESULT_CODE0 && it.resultMsg == "SUCCESS" && it.data == 1) {
                ToastUtils.showToast("该号码已经注册")
            }
        }, onFail = {
            ToastUtils.showToast("验证码发送失败")
            Log.d("isRegistered_listen", "Fail$it")
        })

        registerViewModel.asyncSubscribe(RegisterState::getCheckCodeData, onSuccess = {
            Log.d("checkCode_listen","Success_$it")
            if (it.resultCode == Contants.LOGIN_RESULT_CODE0 && it.resultMsg == "SUCCESS") {
                ToastUtils.showToast("验证码发送成功，请注意查收")
                // Blocks repeat requests while the countdown runs; cutDown's onFinish makes the
                // button clickable again.
                requireView().findViewById<TextView>(R.id.tv_get_check_code).isClickable = false
                requireView().findViewById<TextView>(R.id.tv_get_check_code).setTextColor(
                    resources.getColor(R.color.linkTextColor))
                cutDown(miles = 60000)
            } else {
                ToastUtils.showToast("验证码发送失败")
            }
        }, onFail = {
            ToastUtils.showToast("验证码发送失败")
            Log.d("checkCode_listen", "onFail_$it")
        })

        registerViewModel.asyncSubscribe(RegisterState::registerData, onSuccess = {
            Log.d("register_listen","Success_${it.resultCode}_${it.resultMsg}")
            if (it.resultCode == Contants.LOGIN_RESULT_CODE0 && it.resultMsg == "SUCCESS" && it.data.isNotEmpty()) {
                // The phone is saved before the token is decoded.
                SpUtils.saveUserRegisterPhone(requireView().findViewById<EditText>(R.id.edt_phone_num).text.toString())
                // 从 token 的 payload 中取出 accountId
                val tokenParts = it.data.split(".")
                val payload = String(Base64.decode(tokenParts[1].toByteArray(), Base64.URL_SAFE), Charsets.UTF_8)
                userId = JSONObject(payload).get("accountId") as String
                // The overlay is not hidden here; the closeTwoFactorData handler finishes the
                // flow.
                registerViewModel.closeTwoFactor(CloseTwoFactorBody(userId, 0).toRequestBody())
            } else if (it.resultCode == "UASC-00020001" && it.resultMsg == "用户名已被使用") {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
                ToastUtils.showToast("该号码已经注册")
                Log.d("register_listen", "Success_已注册")
            } else if (it.resultCode == "UASC-00020025" && it.resultMsg == "无效的用户名") {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
                ToastUtils.showToast("请填写正确的手机号码")
                Log.d("register_listen", "Success_注册失败")
            } else if (it.resultCode == "UASC-00020004" && it.resultMsg == "验证码错误") {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
                ToastUtils.showToast("无效的验证码")
            } else {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
                ToastUtils.showToast("注册失败")
            }
        }, onFail = {
            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
            Log.d("register_listen", "onFail_注册失败_$it")
        })

        // The final step: only a "SUCCESS" answer pops back; any other answer hides the overlay
        // and stays on this screen.
        registerViewModel.asyncSubscribe(RegisterState::closeTwoFactorData, onSuccess = {
            Log.d("two_factor_listen", "Success_$it")
            if (it.resultCode == Contants.LOGIN_RESULT_CODE0 && it.resultMsg == "SUCCESS") {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
                ToastUtils.showToast("注册成功，请登录！")
                findNavController().popBackStack()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
                ToastUtils.showToast("注册失败")
            }
        }, onFail = {
            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.GONE
            Log.d("two_factor_listen", "Fail_$it")
        })
    }
}
