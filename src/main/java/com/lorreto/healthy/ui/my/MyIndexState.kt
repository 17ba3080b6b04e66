/*
 * Holds the user-info request result, which starts as Uninitialized until a fetch begins.
 */
package com.lorreto.healthy.ui.my

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.UserInfoResponse

data class MyIndexState(
    val userInfoData: Async<UserInfoResponse> = Uninitialized
) : MvRxState
