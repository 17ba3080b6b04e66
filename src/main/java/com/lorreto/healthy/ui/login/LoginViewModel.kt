/*
 * Runs the login, token-check and user-info network calls and keeps each one's progress in its own
 * LoginState field. Each method reads the current state, returns early if that field is already
 * Loading, and otherwise hands the request to execute, which sets the field to Loading and then to
 * the result or failure.
 */
package com.lorreto.healthy.ui.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.bean.CheckTokenResponse
import com.lorreto.healthy.bean.LoginResponse
import com.lorreto.healthy.bean.UserInfoResponse
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import okhttp3.RequestBody

/**
 * 登录 校验 个人信息
 */
class LoginViewModel(state: LoginState, private val apiService: ApiService) :
    BaseViewModel<LoginState>(state) {

    init {
        // Logs each new state as it changes.
        logStateChanges()
    }

    companion object : MvRxViewModelFactory<LoginViewModel, LoginState> {
        override fun create(viewModelContext: ViewModelContext, state: LoginState): LoginViewModel {
            // The lazy value is read on the next line, so each create call builds its service from
            // HttpUtils.retrofit at once.
            val service: ApiService by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }
            return LoginViewModel(state, service)
        }
    }

    /**
     * 登录
     */
    fun login(body: RequestBody){
        withState {
            // A repeat call while login is still Loading is dropped, so a second login request is
            // not started while one is pending.
            if (it.loginData is Loading) {
                return@withState
            }
            execute(apiService.login(body)) { request: Async<LoginResponse> ->
                copy(loginData = request)
            }
        }
    }

    /**
     * 验证token
     */
    fun checkTokenAfterLogin(token:String){
        withState {
            if (it.checkTokenData is Loading) {
                return@withState
            }
            execute(apiService.checkTokenAfterLogin(token)) { request: Async<CheckTokenResponse> ->
                copy(checkTokenData = request)
            }
        }
    }

    /**
     * 获取个人信息
     */
    fun getUserInfo(userId:String){
        withState {
            if (it.userInfoData is Loading) {
                return@withState
            }
            execute(apiService.fetchUserInfo(userId)) { request: Async<UserInfoResponse> ->
                copy(userInfoData = request)
            }
        }
    }


}
