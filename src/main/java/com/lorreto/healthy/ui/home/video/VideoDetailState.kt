/*
 * MvRx screen state for video detail: each Async field starts Uninitialized and holds one
 * request's progress and result, beside the ToVideoDetail value, current starting at 1, and two
 * false flags.
 */
package com.lorreto.healthy.ui.home.video

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.RequestCode
import com.lorreto.healthy.bean.RequestDataString
import com.lorreto.healthy.bean.ToVideoDetail
import com.lorreto.healthy.bean.content.VideoDetailData
import com.lorreto.healthy.bean.home.IsCollectData
import com.lorreto.healthy.bean.home.PageSpeedData
import com.lorreto.healthy.bean.home.insert.SingleVideoData

data class VideoDetailState(
    val singleDetailData: Async<SingleVideoData> = Uninitialized,
    val detailData: Async<VideoDetailData> = Uninitialized,
    val recVideoData: Async<PageSpeedData> = Uninitialized,
    val isCollectData: Async<IsCollectData> = Uninitialized,
    val collectResultData: Async<RequestDataString> = Uninitialized,
    val deleteResultData: Async<RequestCode> = Uninitialized,
    val videoData: ToVideoDetail? =null,
    val current: Int = 1,
    val isSingle: Boolean = false,
    val isCollect: Boolean = false
) : MvRxState {

    /**
     * Builds initial state from a ToVideoDetail argument alone, as MvRx allows, leaving every
     * other field at its default.
     */
    constructor(data: ToVideoDetail) : this(
        videoData = data
    )

}
