/*
 * Loads a catalog's columns from the API into VideoState, then turns the loaded columns into
 * matching lists of catalog ids and titles. getVideoIdList reads whatever column result is current
 * and does nothing without data, so it must run after getVideoColumn's request succeeds or the
 * lists stay unchanged.
 */
package com.lorreto.healthy.ui.home.video

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class VideoViewModel(videoState: VideoState, private val apiService: ApiService) :
    BaseViewModel<VideoState>(videoState) {

    init {
        logStateChanges()
    }

    companion object : MvRxViewModelFactory<VideoViewModel, VideoState> {
        override fun create(viewModelContext: ViewModelContext, state: VideoState): VideoViewModel {
            val service: ApiService by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }

            return VideoViewModel(state, service)
        }
    }

    /**
     * A request already in flight makes this call a no-op, so repeated calls do not start
     * duplicate requests.
     */
    fun getVideoColumn(catalogId: String) = withState { state ->
        if (state.videoColumnData is Loading) return@withState
        execute(apiService.getRecommendItem(catalogId)) {
            copy(videoColumnData = it)
        }
    }

    fun getVideoIdList() = withState { state ->
        val videoColumns = state.videoColumnData()?.data
        if (videoColumns != null) {
            val videoCatalogIds = arrayListOf<String>()
            val videoTitles = arrayListOf<String>()
            // Columns whose introd is "hide" are left out
            videoColumns.forEach {
                if (it.introd != "hide") {
                    videoCatalogIds.add(it.id.toString())
                    videoTitles.add(it.name)
                }
            }
            // Both lists are replaced in one update, so each id keeps the same index as its title.
            setState {
                copy(videoCatalogIdList = videoCatalogIds, videoTitleList = videoTitles)
            }
        }
    }
}
