package com.lorreto.healthy.ui.home.video

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class VideoListViewModel(
    videoListState: VideoListState,
    private val apiService: ApiService
) : BaseViewModel<VideoListState>(videoListState) {

    init {
        logStateChanges()
    }

    companion object : MvRxViewModelFactory<VideoListViewModel, VideoListState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: VideoListState
        ): VideoListViewModel {
            val service: ApiService by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }
            return VideoListViewModel(state, service)
        }
    }

    fun getVideoList(catalogId: String) = withState { state ->
        if (state.videoData is Loading) return@withState
        execute(
            apiService.getRecommendContent(
                catalogId,
                state.page.toString(),
                state.pageCount.toString()
            )
        ) {
            // Built from the state captured at request time, so every emission of this request
            // appends its items to the same list; only a Success moves on to the next page, so a
            // failed page is asked again.
            copy(
                videoData = it,
                videos = state.videos + (it()?.data ?: listOf()),
                page = if (it is Success) state.page + 1 else state.page
            )
        }
    }
}
