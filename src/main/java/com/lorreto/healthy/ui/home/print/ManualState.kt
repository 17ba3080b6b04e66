package com.lorreto.healthy.ui.home.print

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.RequestCode

/**
 *  手动录入健康数据的 MvRxState
 */
data class ManualState(
    val requestCode: Async<RequestCode> = Uninitialized
) : MvRxState
