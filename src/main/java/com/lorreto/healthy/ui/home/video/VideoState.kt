/*
 * State for video columns: the column request result, plus catalog ids and titles taken from it in
 * matching order.
 */
package com.lorreto.healthy.ui.home.video

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.home.ColumnData

data class VideoState(
    val videoColumnData: Async<ColumnData> = Uninitialized,
    val videoCatalogIdList: MutableList<String> = mutableListOf(),
    val videoTitleList: MutableList<String> = mutableListOf()
) : MvRxState
