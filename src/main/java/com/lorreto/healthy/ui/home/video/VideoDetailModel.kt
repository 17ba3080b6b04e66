package com.lorreto.healthy.ui.home.video

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.bean.ToVideoDetail
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import com.lorreto.healthy.utils.SpUtils

class VideoDetailModel(
    videoDetailState: VideoDetailState,
    private val apiService: ApiService
) : BaseViewModel<VideoDetailState>(videoDetailState) {

    init {
        logStateChanges()
    }

    /**
     * 修改当前播放视频
     */
    fun changeVideo(video: ToVideoDetail?) = withState {
        setState {
            copy(
                videoData = video
            )
        }
    }

    /**
     * 获取视频详情 - 专题
     * @param contentProper 内容分类 专题
     * @param conId 某栏目下内容的id
     * @param conArgsId 内容参数id
     */
    fun getVideoDetail(contentProper: String, conId: String, conArgsId: String) = withState {
        // A call made while this request is still in flight is dropped, not queued. Once it
        // succeeds or fails, the next call sends a new request.
        if (it.detailData is Loading) {
            return@withState
        }
        // execute runs this reducer for the Loading state and again for the result, so isSingle
        // becomes false as soon as the request starts, not only when it finishes.
        execute(
            request = apiService.getVideoDetail(
                contentProper,
                conId,
                conArgsId
            )
        ) { copy(detailData = it, isSingle = false) }
    }

    /**
     * 获取视频详情 - 单篇视频
     * @param contentProper 内容分类 专题
     * @param conId 某栏目下内容的id
     * @param conArgsId 内容参数id
     */
    fun getSingleVideoDetail(contentProper: String, conId: String, conArgsId: String) = withState {
        if (it.singleDetailData is Loading) {
            return@withState
        }
        // This sets isSingle to true, while the topic request sets it to false, so the flag shows
        // which detail request reported last.
        execute(
            request = apiService.getSingleVideoDetail(
                contentProper,
                conId,
                conArgsId
            )
        ) { copy(singleDetailData = it, isSingle = true) }
    }

    /**
     * 获取推荐视频
     */
    fun getRecVideo() = withState {
        if (it.recVideoData is Loading) {
            return@withState
        }
        execute(
            request = apiService.getPageSpeed(
                "11",
                "5"
            )
        ) { copy(recVideoData = it) }
    }

    /**
     * 判断是否已经收藏了该视频
     *
     * @param conArgsId 内容参数id
     * @param contentProper 内容分类
     */
    fun isCollect(conArgsId: String, contentProper: String) = withState {
        if (it.isCollectData is Loading) {
            return@withState
        }
        // SpUtils.userId is read when the request is built, so it uses the user logged in at call
        // time.
        execute(
            request = apiService.isCollect(
                conArgsId,
                contentProper,
                SpUtils.userId
            )
        ) { copy(isCollectData = it) }
    }

    /**
     * 收藏内容
     */
    fun collectContent(
        cataName: String,
        conArgsId: String,
        conId: String,
        conImg: String,
        conName: String,
        contentProper: String,
        cpId: String,
        smart: String
    ) = withState {
        if (it.collectResultData is Loading) {
            return@withState
        }
        execute(
            request = apiService.collectContent(
                cataName,
                conArgsId,
                conId,
                conImg,
                conName,
                contentProper,
                cpId,
                smart,
                SpUtils.userId
            )
        ) { copy(collectResultData = it) }
    }

    /**
     * 删除收藏
     *
     * @param conArgsId 内容参数id
     * @param contentProper 内容分类
     */
    fun deleteCollect(conArgsId: String, contentProper: String) = withState {
        if (it.deleteResultData is Loading) {
            return@withState
        }
        execute(
            request = apiService.deleteCollect(
                conArgsId,
                contentProper,
                SpUtils.userId
            )
        ) { copy(deleteResultData = it) }
    }

    /**
     * 修改收藏 UI
     * @param isCollect true -> 已收藏 false -> 未收藏
     */
    fun changeCollectState(isCollect: Boolean) = withState {
        // This only flips the UI flag and sends no request, so it can disagree with the server
        // until isCollect runs again.
        setState { copy(isCollect = isCollect) }
    }

    /**
     * MvRx calls this factory to build the view model from the initial state.
     */
    companion object : MvRxViewModelFactory<VideoDetailModel, VideoDetailState> {

        override fun create(viewModelContext: ViewModelContext,
                            state: VideoDetailState): VideoDetailModel {
            // Each view model gets its own ApiService instance from the shared Retrofit client.
            val service by lazy { HttpUtils.retrofit.create(ApiService::class.java) }
            return VideoDetailModel(state, service)
        }
    }
}
