/*
 * Tracks the login, token-check and user-info requests as three independent MvRx Async values,
 * each Uninitialized until LoginViewModel executes the matching call.
 */
package com.lorreto.healthy.ui.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.CheckTokenResponse
import com.lorreto.healthy.bean.LoginResponse
import com.lorreto.healthy.bean.UserInfoResponse

data class LoginState(
    val loginData: Async<LoginResponse> = Uninitialized,
    val checkTokenData: Async<CheckTokenResponse> = Uninitialized,
    val userInfoData: Async<UserInfoResponse> = Uninitialized
) : MvRxState
