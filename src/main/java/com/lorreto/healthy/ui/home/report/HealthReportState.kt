/*
 * Immutable MvRx state for the report screen, pairing an async health-item result with optional
 * data carried from home.
 */
package com.lorreto.healthy.ui.home.report

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.HomeToReportData
import com.lorreto.healthy.bean.home.HealthItemData

data class HealthReportState(
    val healthItemData: Async<HealthItemData> = Uninitialized,
    val reportData: HomeToReportData? = null
) : MvRxState{
    /**
     * Lets MvRx build the initial state from a HomeToReportData argument.
     */
    constructor(healthData: HomeToReportData) : this(healthItemData = Uninitialized,healthData)
}
