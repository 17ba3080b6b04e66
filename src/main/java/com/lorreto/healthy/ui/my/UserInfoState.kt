/*
 * Immutable MvRx state with one Async per request (fetch, insert, update), each Uninitialized
 * until its call starts; insert and update share one response type.
 */
package com.lorreto.healthy.ui.my

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.UpdateUserInfoResponse
import com.lorreto.healthy.bean.UserInfoResponse

data class UserInfoState(
    val userInfoData: Async<UserInfoResponse> = Uninitialized,
    val insertUserInfoData: Async<UpdateUserInfoResponse> = Uninitialized,
    val updateUserInfoData: Async<UpdateUserInfoResponse> = Uninitialized
):MvRxState
