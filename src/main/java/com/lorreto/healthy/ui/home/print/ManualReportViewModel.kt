/*
 * Loads the home health data and the two recommendation lists into ManualReportState. Each getter
 * reads the current state and skips the call while its own result is Loading. Otherwise execute
 * writes each Async step, Loading then Success or Fail, back through copy. MvRx creates the view
 * model through the companion factory, which builds the Retrofit ApiService.
 */
package com.lorreto.healthy.ui.home.print

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import com.lorreto.healthy.utils.SpUtils

class ManualReportViewModel(
    reportState: ManualReportState,
    private val apiService: ApiService
) : BaseViewModel<ManualReportState>(reportState) {

    init {
        logStateChanges()

    }

    /**
     * 获取页面首页数据
     */
    fun getHomeHealthData() = withState {
        //请求中就不要再次请求了
        if (it.healthData is Loading) return@withState

        // The request is keyed by the user id held in SpUtils.
        execute(apiService.getHomeHealthData(SpUtils.userId)) { healthAsync ->
            copy(healthData = healthAsync)
        }
    }

    /**
     *  获取推荐视频
     */
    fun getRecVideo() = withState {
        //请求中就不要再次请求了
        if (it.recVideoData is Loading) return@withState

        // getRecArticle calls the same endpoint, and only the first argument differs between the
        // two lists.
        execute(apiService.getPageSpeed("11", "2")) { recVideoData ->
            copy(recVideoData = recVideoData)
        }
    }

    /**
     *  获取推荐文章
     */
    fun getRecArticle() = withState {
        //请求中就不要再次请求了
        if (it.recArticleData is Loading) return@withState

        execute(apiService.getPageSpeed("12", "2")) { recArticleData ->
            copy(recArticleData = recArticleData)
        }
    }


    companion object : MvRxViewModelFactory<ManualReportViewModel, ManualReportState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: ManualReportState
        ): ManualReportViewModel {
            // The lazy delegate only defers creation until the return line reads it, so a new
            // ApiService is built on each create call.
            val apiService by lazy {
                HttpUtils.retrofit.create(
                    ApiService::class.java
                )
            }
            return ManualReportViewModel(state, apiService)
        }
    }
}
