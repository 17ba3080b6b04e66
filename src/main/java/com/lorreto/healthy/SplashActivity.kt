/*
 * Drives the startup screen: it asks for permissions, checks any saved login token, and then sets
 * up server addresses before opening the main screen. After the permission request, a stored token
 * leads to tryLogin, then getUserInfo, then toMain; with no token it goes straight to toMain.
 * Every path ends in toMain, including failures, so the address lookup always runs. Each network
 * call runs on the io scheduler and handles its result on the main thread.
 */
package com.lorreto.healthy

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.airbnb.mvrx.BaseMvRxActivity
import com.lorreto.healthy.http.Api
import com.lorreto.healthy.utils.SpUtils
import com.lorreto.healthy.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.json.JSONObject

class SplashActivity : BaseMvRxActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        //权限申请
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CONTROL_LOCATION_UPDATES,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.INSTALL_LOCATION_PROVIDER
            )
            .subscribe {
                // The value emitted by the permission request is never read, so this check runs
                // whether or not the permissions were granted.
                if(SpUtils.getLoginToken().isNotEmpty()){
                    //登录校验
                    tryLogin(SpUtils.getLoginToken());
                }else{
                    //直接进入首页
                    toMain()
                };
            }
        supportActionBar?.hide()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(userId:String) {
        Api.api.fetchUserInfo(userId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if(result.code == 0 && result.msg == "获取成功" && result.data.isNotEmpty()){
                        // Only the first record of the returned list is stored as the local user.
                        SpUtils.saveLocalUserInfo(result.data[0]);
                        SpUtils.saveNoUserInfo(false);
                        Log.d("Splash","登录成功");
                        toMain();
                    } else {
                        // A non-zero code, a different message or an empty list all count as no
                        // user info, but startup still goes on.
                        SpUtils.saveNoUserInfo(true);
                        toMain();
                    }
                },
                { error ->
                    SpUtils.saveNoUserInfo(true);
                    toMain();
                    Log.d("Splash","登录失败_$error");
                }
            )
    }

    /***
     * 登录校验
     */
    private fun tryLogin(loginToken:String){
        // Only an exact match on both the result code and the "SUCCESS" message counts as a valid
        // token; anything else falls through to toMain without loading the user.
        Api.api.checkTokenAfterLogin(loginToken)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if(result.resultCode == Contants.LOGIN_RESULT_CODE0 && result.resultMsg == "SUCCESS"){
                        Log.d("Splash","登录成功");
                        // the token's second dot-separated part is URL-safe Base64 JSON holding the accountId
                        val tokenParts =  loginToken.split('.')
                        // The token must contain at least one dot; index 1 is the segment between
                        // the first and second dots.
                        val base64String  = tokenParts[1].toByteArray()
                        val jsonBytes = android.util.Base64.decode(base64String, android.util.Base64.URL_SAFE)
                        val jsonString = String(jsonBytes)
                        // The cast only works if accountId is a JSON string; a numeric accountId
                        // would fail here.
                        getUserInfo((JSONObject(jsonString).get("accountId")) as String);
                    } else {
                        toMain();
                    }
                },
                { error ->
                    toMain();
                    Log.d("Splash","登录失败_$error");
                }
            )
    }

    /**
     * 切换到首页
     */
    private fun toMain() {
        //获取接口地址
        Api.api.getBaseUrl()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if(result.data?.size == 2){
                        Log.e("获取接口地址", result.toString())
                        // Navigation is tied to index 1, which is the last entry because the size
                        // check allows exactly two entries. Both addresses are stored before
                        // MainActivity is scheduled. For example, with [image, health], index 0
                        // saves the image URL and index 1 saves the health URL and then schedules
                        // the switch. The switch is scheduled even if neither keyCode matches.
                        result.data?.withIndex()?.forEach{
                            if(it.value.keyCode == "health"){
                                // A "/" is added because Retrofit base URLs must end with a slash.
                                SpUtils.put("SP_API_URL", it.value.ipAderss+"/");
                                RetrofitUrlManager.getInstance().setGlobalDomain(it.value.ipAderss+"/");
                            }
                            if(it.value.keyCode == "image"){
                                SpUtils.put("SP_IMG_URL", it.value.ipAderss+"/");
                            }
                            if(it.index == 1){
                                // Handler() uses the current thread's looper, which is the main
                                // thread because of observeOn, and delays the switch by 2000 ms.
                                Handler().postDelayed({
                                    startActivity(Intent(this, MainActivity::class.java));
                                    finish()
                                }, 2000)
                            }
                        }
                    }else{
                        // Nothing navigates here, so the app stays on the splash screen.
                        ToastUtils.showToast("获取服务器信息失败")
                    }
                },
                { error ->
                    ToastUtils.showToast("获取服务器信息失败，请重试")
                    Log.e("获取服务器信息失败", error.toString())
                }
            )
    }

}
