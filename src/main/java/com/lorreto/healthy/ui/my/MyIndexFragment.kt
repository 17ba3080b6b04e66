/*
 * Shows the profile screen: it inflates a fixed layout, sends taps on each tappable view to one
 * click handler, and draws the user header from MyIndexViewModel's userInfoData. asyncSubscribe
 * watches that async value and asks for a redraw when a success response has code 0, the exact
 * message "获取成功" and a non-empty data list. invalidate then reads the state with withState and
 * picks one of four header renderings, mixing the response with SpUtils.isLogin(). onClick sends
 * each view id to a navigation action or a toast, gated on login, while changeAccount offers
 * logout or an account switch in a dialog.
 */
package com.lorreto.healthy.ui.my

import android.app.AlertDialog
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.lorreto.healthy.base.BaseFragment
import com.lorreto.healthy.base.MvRxEpoxyController
import com.lorreto.healthy.base.simpleController
import com.lorreto.healthy.bean.UserInfoResponse
import com.lorreto.healthy.ui.R
import com.lorreto.healthy.ui.login.LoginFragment
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.lorreto.healthy.view.CornersImageView

/**
 * @Description: 我的页面
 */
class MyIndexFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the host activity through MvRx, so fragments of that activity share this state and
     * it outlives this fragment's view.
     */
    private val myIndexViewModel: MyIndexViewModel by activityViewModel()

    /**
     * Returns a controller with no models: the screen is a plain inflated layout, and all header
     * rendering is done by hand in invalidate.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my_index, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every listener is this fragment, and onClick dispatches on view id, so a new clickable
        // view needs both a registration here and a branch there.
        requireView().findViewById<ImageView>(R.id.iv_title_right).setOnClickListener(this)
        requireView().findViewById<CornersImageView>(R.id.iv_head_pic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_user_name).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llayout_my_info).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llayout_my_collection)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llayout_my_family).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.relalayout_change_phone)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.relalayout_common_problem)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.relalayout_delete_cache)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.relalayout_about)
            .setOnClickListener(this)

        // Failures are only logged. Only a Success whose response passes all three checks requests
        // a redraw from this subscription.
        asyncSubscribe(myIndexViewModel, MyIndexState::userInfoData,
            onFail = {
                Log.d("myIndex_Listen","onSuccess_" + it)
            },onSuccess = {
                Log.d("myIndex_Listen","onSuccess_" + it)
                if (it.code == 0 && it.msg == "获取成功" && it.data.isNotEmpty()) {
                    postInvalidate()
                }
            })
    }

    override fun invalidate() {
        super.invalidate()
        withState(myIndexViewModel) { state ->
            Log.d("myIndex_invalidate","withState_" + state.userInfoData.invoke()?.toString())
            // The branches are tested in order and the first match wins. For example, a Success
            // with code 0, the success message and non-empty data while SpUtils.isLogin() is false
            // fails the first branch on login and the second on code, so the third shows the login
            // prompt.
            when {
                state.userInfoData is Success && SpUtils.isLogin()
                        && state.userInfoData.invoke()?.code == 0
                        && state.userInfoData.invoke()?.msg == "获取成功"
                        && state.userInfoData.invoke()?.data!!.isNotEmpty() -> {
                    Log.d("myIndex_invalidate","获取用户信息成功_" + state.userInfoData.invoke()?.data)
                    // Only the first element of data is shown; any further entries are ignored.
                    val info: UserInfoResponse.Data = state.userInfoData.invoke()!!.data[0]
                    requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_user_id).text =
                        "ID:" + info.userId
                    requireView().findViewById<TextView>(R.id.tv_user_name).text =
                        info.userName
                    // An empty cover leaves the head image as it was; no placeholder is loaded.
                    if (info.cover.isNotEmpty()) {
                        Glide.with(context!!).load(info.cover).into(requireView().findViewById<CornersImageView>(R.id.iv_head_pic))
                    }
                }
                // Code -1 with the query-failed message: a logged-in user sees the user id from
                // SpUtils and a prompt to set up their profile, and everyone else sees the login
                // prompt.
                state.userInfoData is Success && state.userInfoData.invoke()?.code==-1 && state.userInfoData.invoke()?.msg == "查询失败"-> {
                    if (SpUtils.isLogin()) {
                        Log.d("myIndex_invalidate","获取用户信息失败_" + state.userInfoData.invoke())
                        requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_user_id).text =
                            SpUtils.getUserId()
                        requireView().findViewById<TextView>(R.id.tv_user_name).text = "设置个人信息"
                    } else {
                        Log.d("myIndex_invalidate","获取用户信息未登录_" + state.userInfoData.invoke())
                        requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_user_name).text = "点击登录"
                    }
                }
                // Catches every other Success. For example, code 0 with an empty data list skips
                // branch one, because isNotEmpty() is false, and skips branch two, because the
                // code is not -1, so it lands here and shows the login prompt even when logged in.
                state.userInfoData is Success -> {
                    Log.d("myIndex_invalidate","获取用户信息未登录_" + state.userInfoData.invoke())
                    requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_user_name).text = "点击登录"
                }
                else -> {
                    Log.d("myIndex_invalidate","获取用户信息失败_it_" + state.userInfoData.invoke())
                    if (SpUtils.isLogin()) {
                        requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_user_id).text =
                            SpUtils.getUserId()
                        requireView().findViewById<TextView>(R.id.tv_user_name).text = "设置个人信息"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_user_name).text = "点击登录"
                    }
                }
            }

        }
    }

    /**
     * The positive button calls SpUtils.backLogin(), resets the header and opens login. The
     * negative button opens the same login destination without calling backLogin().
     */
    private fun changeAccount() {
        val dialog: AlertDialog = AlertDialog.Builder(requireContext())
            .setTitle("退出登录")
            .setMessage("确定退出登录吗？")
            .setPositiveButton("退出登录") { dialog, _ ->
                SpUtils.backLogin()
                // The header is set to the logged-out look here directly, not through invalidate.
                requireView().findViewById<TextView>(R.id.tv_user_id).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_user_name).text = "点击登录"
                findNavController().navigate(
                    R.id.action_myIndexFragment_to_loginFragment,
                    LoginFragment.arg("MY_INDEX"))
            }
            .setNegativeButton("切换账号") { dialog, _ ->
                findNavController().navigate(
                    R.id.action_myIndexFragment_to_loginFragment,
                    LoginFragment.arg("MY_INDEX"))
            }.create()
        dialog.show()
        // The width and gravity are applied after show(), changing the attributes of the window
        // the dialog has just displayed.
        val window: Window = dialog.window!!
        val d: Display? = activity?.windowManager?.defaultDisplay
        val lp: WindowManager.LayoutParams = window.attributes
        // 95% of the display width, truncated: a 1080-pixel-wide display gives 1026. With no
        // activity or display the width falls back to 0.
        lp.width = if (d != null) (d.width * 0.95).toInt() else 0
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    /**
     * Most branches gate on SpUtils.isLogin(), but collection, about and change-phone gate on
     * SpUtils.getUserId() being non-empty instead, so the two checks decide separately.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // Logged-in users get the logout/switch dialog; others go straight to login with the
            // "MY_INDEX" argument.
            R.id.iv_title_right -> {
                if (SpUtils.isLogin()) {
                    changeAccount()
                } else {
                    findNavController().navigate(
                        R.id.action_myIndexFragment_to_loginFragment,
                        LoginFragment.arg("MY_INDEX")
                    )
                }
            }
            // Tapping the head picture and tapping the user name (next branch) behave the same:
            // profile if logged in, otherwise login.
            R.id.iv_head_pic -> {
                if (SpUtils.isLogin()) {
                    findNavController().navigate(
                        R.id.action_myIndexFragment_to_myInfoFragment,
                        MyInfoFragment.arg("MY_INDEX")
                    )
                } else {
                    findNavController().navigate(
                        R.id.action_myIndexFragment_to_loginFragment,
                        LoginFragment.arg("MY_INDEX")
                    )
                }
            }
            R.id.tv_user_name -> {
                if (SpUtils.isLogin()) {
                    findNavController().navigate(
                        R.id.action_myIndexFragment_to_myInfoFragment,
                        MyInfoFragment.arg("MY_INDEX")
                    )
                } else {
                    findNavController().navigate(
                        R.id.action_myIndexFragment_to_loginFragment,
                        LoginFragment.arg("MY_INDEX")
                    )
                }
            }
            // Unlike the head and name branches, this row passes a different argument to
            // MyInfoFragment.arg and shows a toast instead of opening login when logged out.
            R.id.llayout_my_info -> {
                if (SpUtils.isLogin()) {
                    findNavController().navigate(
                        R.id.action_myIndexFragment_to_myInfoFragment,
                        MyInfoFragment.arg("我的页面")
                    )
                } else {
                    ToastUtils.showToast("您还未登录，请先登录")
                }
            }
            // Navigates without arguments; an empty user id only shows a toast.
            R.id.llayout_my_collection -> {
                if (SpUtils.getUserId().isNotEmpty()) {
                    findNavController().navigate(R.id.action_myIndexFragment_to_myCollectionFragment)
                } else {
                    ToastUtils.showToast("你还未登录请先登录")
                }
            }
            // Only shows a toast; no navigation is wired for this row.
            R.id.llayout_my_family -> {
                ToastUtils.showToast("我的家人")
            }
            R.id.relalayout_about -> {
                if (SpUtils.getUserId().isNotEmpty()) {
                    findNavController().navigate(R.id.action_myIndexFragment_to_aboutFragment)
                } else {
                    ToastUtils.showToast("你还未登录请先登录")
                }
            }
            R.id.relalayout_common_problem -> {
                if (SpUtils.isLogin()) {
                    findNavController().navigate(R.id.action_myIndexFragment_to_commonProblemFragment)
                } else {
                    ToastUtils.showToast("你还未登录请先登录")
                }
            }
            R.id.relalayout_change_phone -> {
                if (SpUtils.getUserId().isNotEmpty()) {
                    findNavController().navigate(R.id.action_myIndexFragment_to_changePhoneNumFragment)
                } else {
                    ToastUtils.showToast("你还未登录请先登录")
                }
            }
            // Only shows a toast; no cache is touched here.
            R.id.relalayout_delete_cache -> {
                ToastUtils.showToast("是否清缓存")
            }
        }
    }

}
