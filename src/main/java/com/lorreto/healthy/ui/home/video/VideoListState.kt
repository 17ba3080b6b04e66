/*
 * MvRx state for a paged video list: the load's Async result, the collected videos, and paging
 * values starting at 1 and 10.
 */
package com.lorreto.healthy.ui.home.video

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.home.ContentData

data class VideoListState(
    val videoData: Async<ContentData> = Uninitialized,
    val videos: List<ContentData.Data> = emptyList(),
    val page: Int = 1,
    val pageCount: Int = 10

) : MvRxState
