/*
 * Loads the user's collection list into VideoCollectionState through ApiService.selectCollection
 * and tracks the request as an MvRx Async value. On creation it fetches at once if SpUtils holds a
 * user id, requesting page 1 with 1000 rows and an empty content category. The companion factory
 * builds the service from HttpUtils.retrofit.
 */
package com.lorreto.healthy.ui.my.collection

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import com.lorreto.healthy.utils.SpUtils

class VideoCollectionViewModel(videoCollectionState: VideoCollectionState, private val apiService: ApiService) : BaseViewModel<VideoCollectionState>(videoCollectionState) {

    init {
        logStateChanges()
        // With an empty user id no request is made, and videoCollectionData stays Uninitialized.
        if (SpUtils.getUserId().isNotEmpty()){
            selectVideoCollection("", "1", "1000", SpUtils.getUserId())
        }
    }

    /**
     * 查询收藏列表
     * args
     * 1。  内容类别
     * 2。 当前页数
     * 3。 每页显示数量
     * 4。 用户id
     * */
    fun selectVideoCollection(contentProper: String, page:String, rows:String, userId:String){
        withState {
            // Drops the call while a request is already Loading, so overlapping calls do not start
            // duplicate requests.
            if (it.videoCollectionData is Loading ){
                return@withState
            }
            // execute writes Loading, then Success or Fail, into videoCollectionData as the
            // request progresses.
            execute(apiService.selectCollection(contentProper, page, rows, userId)) { copy(videoCollectionData = it)}
        }
    }

    companion object : MvRxViewModelFactory<VideoCollectionViewModel, VideoCollectionState> {

        override fun create(viewModelContext: ViewModelContext, state: VideoCollectionState): VideoCollectionViewModel {
            val service by lazy { HttpUtils.retrofit.create(ApiService::class.java) }
            return VideoCollectionViewModel(state, service)
        }
    }


}
