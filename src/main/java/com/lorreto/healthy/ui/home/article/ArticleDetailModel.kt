/*
 * MvRx view model for an article detail screen that loads the article, its comments and its
 * collect status, and adds or removes collects and comments. Each request method reads the current
 * state and returns early if its own async field is Loading. Otherwise it runs the ApiService call
 * through execute, which writes Loading and then the success or failure into one
 * ArticleDetailState field. Collect and comment calls read SpUtils.userId at call time. The
 * companion factory supplies the ApiService.
 */
package com.lorreto.healthy.ui.home.article

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import com.lorreto.healthy.utils.SpUtils

class ArticleDetailModel(
        articleDetailState: ArticleDetailState,
        private val apiService: ApiService
) :
        BaseViewModel<ArticleDetailState>(articleDetailState) {

    init {
        logStateChanges()
    }

    /**
     * 拉取文章详情
     */
    fun getArticleDetail(
            contentProper: String,
            conId: String,
            conArgsId: String
    ) {
        // withState reads the current state, so the Loading check sees detailData as it is when
        // this method runs.
        withState {
            //请求进行中则不重复发起
            if (it.detailData is Loading) {
                return@withState
            }
            // execute sets detailData to Loading before the response arrives, which is what makes
            // the guard above drop a second call made while the first is pending.
            execute(apiService.getArticleDetail(contentProper, conId, conArgsId)) {
                copy(detailData = it)
            }
        }
    }

    /**
     * 查看是否已收藏
     */
    fun isCollect(
            conArgsId: String,
            contentProper: String
    ) {
        withState {
            //请求进行中则不重复发起
            if (it.isCollectData is Loading) {
                return@withState
            }
            // userId is read on every call, so a user change since the last query is used by the
            // next request.
            execute(apiService.isCollect(conArgsId, contentProper, SpUtils.userId)) {
                copy(isCollectData = it)
            }
        }
    }

    /**
     * 收藏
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
    ) {
        withState {
            //请求进行中则不重复发起
            if (it.collectResultData is Loading) {
                return@withState
            }
            // Arguments are passed in the same order as the parameters, with userId appended last.
            execute(apiService.collectContent(
                    cataName,
                    conArgsId,
            conId,
            conImg,
            conName,
            contentProper,
            cpId,
            smart,
            SpUtils.userId)) {
                copy(collectResultData = it)
            }
        }
    }

    /**
     * 取消收藏
     */
    fun deleteCollect(
            conArgsId: String,
            contentProper: String
    ) {
        withState {
            //请求进行中则不重复发起
            if (it.deleteResultData is Loading) {
                return@withState
            }
            execute(apiService.deleteCollect(conArgsId, contentProper, SpUtils.userId)) {
                copy(deleteResultData = it)
            }
        }
    }

    /**
     * Sets the isCollect flag locally without any request, so the screen can switch its collect
     * state after a collect or delete result.
     */
    fun changeCollectState(isCollect: Boolean){
        withState {
            setState {
                copy(isCollect = isCollect)
            }
        }
    }

    /**
     * 添加评论
     */

    fun addComment(
            content: String,
            topic_id: String,
            topic_type: String
    ) {

        withState {
            //请求进行中则不重复发起
            if (it.commentResultData is Loading) {
                return@withState
            }
            execute(apiService.addComment(
                    content,
                    SpUtils.userId,
                    "8",
                    topic_id,
                    topic_type
            )) {
               copy(commentResultData = it)
            }
        }
    }

    /**
     * 获取评论接口
     */

    fun getComment(
            pageNow: String,
            pageTotal: String,
            topicId: String,
            topicType: String,
    ) {
        withState {
            //添加评论进行中则不拉取
            if (it.commentResultData is Loading) {
                return@withState
            }
            execute(apiService.getComment(
                    pageNow,
                    pageTotal,
                    topicId,
                    topicType,
            )) {
                copy(commentData = it)
            }
        }
    }

    companion object : MvRxViewModelFactory<ArticleDetailModel, ArticleDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: ArticleDetailState): ArticleDetailModel {
            // The lazy value is first read on the next line, so each create call builds its own
            // ApiService from HttpUtils.retrofit right away.
            val apiService by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }
            return ArticleDetailModel(state, apiService)
        }
    }
}
