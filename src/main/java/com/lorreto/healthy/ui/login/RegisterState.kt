/*
 * Tracks four independent request results as MvRx Async values, each Uninitialized until a view
 * model executes the matching call.
 */
package com.lorreto.healthy.ui.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.CheckTokenResponse
import com.lorreto.healthy.bean.IsPhoneRegisteredResponse
import com.lorreto.healthy.bean.RegisterResponse

/**
 * Two fields reuse CheckTokenResponse as their result type.
 */
data class RegisterState(
    val isPhoneRegisteredData: Async<IsPhoneRegisteredResponse> = Uninitialized,
    val getCheckCodeData: Async<CheckTokenResponse> = Uninitialized,
    val registerData: Async<RegisterResponse> = Uninitialized,
    val closeTwoFactorData: Async<CheckTokenResponse> = Uninitialized
) : MvRxState
