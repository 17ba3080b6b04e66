/*
 * Holds the MvRx state of the manual report screen: three request results, each starting
 * Uninitialized, plus a health item and the received argument.
 */
package com.lorreto.healthy.ui.home.print

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.ToManualReprot
import com.lorreto.healthy.bean.home.HomeHealthData
import com.lorreto.healthy.bean.home.PageSpeedData

data class ManualReportState(

    val healthData: Async<HomeHealthData> = Uninitialized,
    val recVideoData: Async<PageSpeedData> = Uninitialized,
    val recArticleData: Async<PageSpeedData> = Uninitialized,
    val healthItemData: HomeHealthData.Data? = null,
    val receiveData: ToManualReprot? = null

) : MvRxState {
    /**
     * Lets MvRx build the first state from a ToManualReprot argument, while every other field
     * keeps its default.
     */
    constructor(data: ToManualReprot) : this(healthItemData = null, receiveData = data)
}
