/*
 * Runs a phone-and-password login screen whose steps are chained through three async results in
 * LoginViewModel. A submit sends an MD5-hashed password, and a returned token is sent for
 * checking. A successful check decodes the token's payload to get the account id, stores phone, id
 * and token, then requests user info. Each step's handler in listenLogin starts the next request,
 * and the fields normalLoginToken, phoneNum and userId carry values from earlier handlers to later
 * ones. A progress overlay is shown on submit and hidden by the handlers.
 */
package com.lorreto.healthy.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.fragment.findNavController

import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.lorreto.healthy.Contants
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.LoginParams
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.home.HomeViewModel
import com.lorreto.healthy.ui.my.MyIndexViewModel
import com.lorreto.healthy.utils.MD5Utils
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.utils.toRequestBody
import com.jaychang.st.OnTextClickListener
import com.jaychang.st.Range
import com.jaychang.st.SimpleText

import org.json.JSONObject

class LoginFragment : BaseFragment(), View.OnClickListener {
    /**
     * Fragment-scoped; holds the loginData, checkTokenData and userInfoData results that
     * listenLogin subscribes to.
     */
    private val loginViewModel: LoginViewModel by fragmentViewModel()
    /**
     * Activity-scoped, so the home screen's data can be refreshed from here once login completes.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()

    /**
     * Read from the Bundle built by arg(); the value "MY_INDEX" enables phone prefill.
     */
    private val from: String by args()

    /**
     * Set only when a login response succeeds, and read later by the token-check handler to decode
     * and store it.
     */
    private lateinit var normalLoginToken: String
    /**
     * Set in confirmLogin before the request is sent, so it holds the phone actually submitted.
     */
    private lateinit var phoneNum: String
    /**
     * Set after a successful token check; both user-info handlers read it to refresh
     * MyIndexViewModel.
     */
    private lateinit var userId: String

    private val myIndexViewModel: MyIndexViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //设置标题栏
        requireView().findViewById<ImageView>(R.id.iv_login_header_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_login_header_title).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_login_header_close)
            .setOnClickListener(this)
        //设置跳转注册层
        val ssb: SimpleText = SimpleText.from("还没有账号，立即注册")
            .first("注册")
            .textColor(R.color.colorPrimary)
            .pressedTextColor(R.color.colorPrimary)
            .onClick(requireView().findViewById(R.id.tv_no_account_go_register),
                object : OnTextClickListener {
                    // Only the first occurrence of the matched word is styled and clickable, and
                    // it leads to the same destination as the register button.
                    override fun onClicked(s: CharSequence?, range: Range?, o: Any?) {
                        findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
                    }
                })
        requireView().findViewById<TextView>(R.id.tv_no_account_go_register).setText(ssb)

        //已有保存的用户，自动填写手机号
        if (from == "MY_INDEX" && SpUtils.getUserId().isNotEmpty()) {
            // Prefills only when opened from the "MY_INDEX" screen and a saved user id is
            // non-empty; the password must still be typed.
            requireView().findViewById<EditText>(R.id.edt_phone_num).text =
                Editable.Factory.getInstance()
                    .newEditable(SpUtils.getUserPhone())
        }

        requireView().findViewById<TextView>(R.id.tv_forget_password).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_login_button).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_register_button).setOnClickListener(this)

        // Subscribes once per view creation, so results of requests sent by confirmLogin reach the
        // handlers.
        listenLogin()
    }

    /**
     * Empty controller; the screen is the inflated layout rather than Epoxy models.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController {

    }

    override fun invalidate() {
        super.invalidate()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lorreto.healthy.R.id.iv_login_header_close -> {
                findNavController().popBackStack()
            }
            com.lorreto.healthy.R.id.tv_forget_password -> {
                findNavController().navigate(R.id.action_loginFragment_to_resetPasswordFragment)
            }
            com.lorreto.healthy.R.id.tv_login_button -> {
                confirmLogin()
            }
            com.lorreto.healthy.R.id.tv_register_button -> {
                findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun confirmLogin() {
        // Checks only that the phone text has exactly 11 characters, not that they are digits, and
        // that the password is non-empty. Otherwise it shows the same toast as a failed login, and
        // no request is sent.
        if (requireView().findViewById<EditText>(R.id.edt_phone_num).text.length == 11 && requireView().findViewById<EditText>(
                R.id.edt_password
            ).text.isNotEmpty()
        ) {
            //请求登录
            phoneNum = requireView().findViewById<EditText>(R.id.edt_phone_num).text.toString()
            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility = View.VISIBLE
            // The password leaves the device only as its MD5Encode hash; the params object is
            // serialized by toRequestBody.
            loginViewModel.login(
                (LoginParams(
                    "",
                    true,
                    MD5Utils.MD5Encode(requireView().findViewById<EditText>(R.id.edt_password).text.toString()),
                    requireView().findViewById<EditText>(R.id.edt_phone_num).text.toString()
                )).toRequestBody()
            )
        } else {
            ToastUtils.showToast("用户名或密码错误")
        }
    }

    private fun listenLogin() {
        //登录结果，成功后验证token
        loginViewModel.asyncSubscribe(LoginState::loginData, onFail = { error ->
            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                View.GONE
            Log.d("login_login", "Fail=${error}")
            ToastUtils.showToast("用户名或密码错误")
        }) {
            Log.d("login_login", "Success_code=${it.resultCode}")
            // Continues only if all three hold: the code equals LOGIN_RESULT_CODE0, the message is
            // "SUCCESS" and the token is non-empty. The check result arrives in the checkTokenData
            // subscription.
            if (it.resultCode == Contants.LOGIN_RESULT_CODE0 && it.resultMsg == "SUCCESS" && it.data.normal_login_token.isNotEmpty()) {
                normalLoginToken = it.data.normal_login_token
                loginViewModel.checkTokenAfterLogin(it.data.normal_login_token)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE
                ToastUtils.showToast("用户名或密码错误")
            }
        }

        //登陆是否成功
        loginViewModel.asyncSubscribe(LoginState::checkTokenData, onFail = { error ->
            Log.d("login_check_token", "Fail=${error}")
            requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                View.GONE
            ToastUtils.showToast("登录失败")
        }) {
            Log.d("login_check_token", "Success=${it.resultCode}")
            // The overlay is hidden here, so the following user-info request runs without it.
            if (it.resultCode == Contants.LOGIN_RESULT_CODE0 && it.resultMsg == "SUCCESS") {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE
                ToastUtils.showToast("登录成功")
                // The token is split on dots and the second segment is URL-safe Base64-decoded as
                // UTF-8 JSON; for "aaa.bbb.ccc" only "bbb" is decoded, and "accountId" is read
                // from it.
                val payload =
                    String(
                        Base64.decode(
                            normalLoginToken.split(".")[1].toByteArray(),
                            Base64.URL_SAFE
                        ), charset("UTF-8")
                    )
                val json = JSONObject(payload)
                userId = json.get("accountId") as String
                //存储用户信息
                SpUtils.saveUserRegisterPhone(phoneNum)
                SpUtils.saveUserId(userId)
                SpUtils.saveLoginToken(normalLoginToken)
                loginViewModel.getUserInfo(userId)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.login_progress).visibility =
                    View.GONE
                ToastUtils.showToast("登录失败")
            }
        }

        //获取用户信息
        loginViewModel.asyncSubscribe(LoginState::userInfoData, onFail = { error ->
            myIndexViewModel.fetchUserInfo(userId)
            findNavController().popBackStack()
            SpUtils.saveNoUserInfo(true)
            Log.d("login_getUserInfo", "获取用户信息失败error=${error.message}")
        }) {
            Log.d("login_getUserInfo", "Success=${it}")
            // Only the first element of data is saved. An empty list or any other code or message
            // sets the no-user-info flag, yet the user info is still refreshed and the screen is
            // popped.
            if (it.code == 0 && it.msg == "获取成功" && it.data.size > 0) {
                SpUtils.saveLocalUserInfo(it.data[0])
                SpUtils.saveNoUserInfo(false)
            } else {
                SpUtils.saveNoUserInfo(true)
            }
            myIndexViewModel.fetchUserInfo(userId)
            // Home data is refreshed only on this path; the failure handler pops without it.
            homeViewModel.getHomeHealthData()
            findNavController().popBackStack()
        }
    }

    companion object {
        /**
         * Puts the origin string under MvRx.KEY_ARG, which is where the `from` delegate reads it.
         */
        fun arg(from: String) = Bundle().apply {
            putString(MvRx.KEY_ARG, from)
        }
    }
}
