/*
 * Loads the home screen's data through MvRx and keeps it in an immutable HomeState that each
 * reducer replaces with copy. On creation it requests health data and recommendations.
 * asyncSubscribe callbacks then start further requests as each result succeeds: recommendations
 * lead to column lists, and column lists lead to per-item content stored in maps keyed by item id.
 * Several top-level loads are skipped while their previous request is still Loading.
 */
package com.lorreto.healthy.ui.home

import android.util.Log
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils
import com.lorreto.healthy.utils.SpUtils

class HomeViewModel(
    homeState: HomeState,
    private val apiService: ApiService
) : BaseViewModel<HomeState>(homeState) {

    /**
     * The requests start before the subscriptions are registered. The subscriptions only react
     * when a property reaches Success, so this order still catches each result.
     */
    init {
        logStateChanges()
        getHomeHealthData()
        getRecommend()
        // Only entries whose indexName matches one of the two escaped names start a column load,
        // and others are ignored. A repeated name finds its column already Loading and is skipped.
        asyncSubscribe(HomeState::recommendData, onFail = {}, onSuccess = {
            for (data in it?.data.orEmpty()) {
                when (data.indexName) {
                    "\u8d44\u8baf\u63a8\u8350" -> getArticleColumn(data.linkUrl)
                    "\u89c6\u9891\u63a8\u8350" -> getVideoColumn(data.linkUrl)
                }
            }
        })
        // The id/title lists are rebuilt first, then one content request is sent per item. For
        // example, three items give three requests.
        asyncSubscribe(HomeState::articleColumnData, onFail = {}, onSuccess = {
            getArticleIdList()
            for (data in it?.data.orEmpty()) {
                // The id, turned into a string, becomes the articleMap key that getArticleData
                // writes under.
                getArticleData(data.id.toString())
            }
        })
        asyncSubscribe(HomeState::videoColumnData, onFail = {}, onSuccess = {
            getVideoIdList()
            for (data in it?.data.orEmpty()) {
                getVideoData(data.id.toString())
            }
        })
    }

    /**
     * 首页数据
     */
    fun getHomeHealthData() {
        withState {
            // This guard keeps a second call from starting a duplicate request while one is in
            // flight.
            if (it.healthData is Loading) return@withState
            execute(apiService.getHomeHealthData(SpUtils.getUserId())) {
                Log.e("getHomeHealthData_调用", it().toString())
                // The reducer also runs for Loading and Fail, where data is null, so every index
                // becomes -1 until a Success arrives.
                copy(healthData = it).withHealthDataIndex()
            }
        }
    }

    /**
     * 获取步数
     * */
    fun setStepNum(stepNum: Int) {
        withState {
            Log.e("获取的步数2", stepNum.toString())
            setState { copy(stepNum = stepNum) }
        }
    }

    /**
     * 首页健康指标排序
     *
     */
    // Each index is the item's position in healthData, e.g. "血糖" at position 2 sets
    // index_xuetang = 2, and if two items share a name, the later one wins. A name not in the
    // list, or a list not loaded, gives -1. healthData is set with its indexes, so they always
    // point into the list they were taken from.
    private fun HomeState.withHealthDataIndex(): HomeState {
        val names = healthData()?.data.orEmpty().map { it.name }
        return copy(
            index_xueya = names.lastIndexOf("血压"),
            index_xuetang = names.lastIndexOf("血糖"),
            index_yundong = names.lastIndexOf("运动"),
            index_shuimian = names.lastIndexOf("睡眠"),
            index_maibo = names.lastIndexOf("脉搏"),
            index_xindian = names.lastIndexOf("心电"),
            index_xueyang = names.lastIndexOf("血氧")
        )
    }

    /**
     * 获取资训推荐，内容
     */
    private fun getRecommend() {
        withState {
            if (it.recommendData is Loading) return@withState
            execute(apiService.getRecommend()) {
                copy(recommendData = it)
            }
        }
    }

    /**
     * catalogId is the recommendation's linkUrl. It is stored beside the column result so both
     * change in one state update.
     */
    private fun getArticleColumn(catalogId: String) {
        withState {
            if (it.articleColumnData is Loading) return@withState
            execute(apiService.getRecommendItem(catalogId)) {
                copy(articleColumnData = it, articleLinkUrl = catalogId)
            }//健康资训内容
        }
    }

    private fun getVideoColumn(catalogId: String) {
        withState {
            if (it.videoColumnData is Loading) return@withState
            execute(apiService.getRecommendItem(catalogId)) {
                copy(videoColumnData = it, videoLinkUrl = catalogId)
            }//视频内容
        }
    }

    /**
     * catalogIds and titles are filled in the same loop, so position i in each list refers to the
     * same column item.
     */
    private fun getArticleIdList() {
        withState {
            // With no data, the state is left alone and the previous lists stay.
            if (it.articleColumnData()?.data != null) {
                val catalogIds = ArrayList<String>()
                val titles = ArrayList<String>()
                it.articleColumnData()?.data?.let { articlecolumnitems ->
                    articlecolumnitems.forEach{ columnItem ->
                        catalogIds.add(columnItem.id.toString())
                        titles.add(columnItem.name)
                    }
                }
                setState {
                    copy(articleCatalogIdList = catalogIds, articleTitleList = titles)
                }
            }
        }
    }

    private fun getVideoIdList() {
        withState {
            if (it.videoColumnData()?.data != null) {
                val catalogIds = ArrayList<String>()
                val titles = ArrayList<String>()
                it.videoColumnData()?.data?.let { videoColumnItems ->
                    videoColumnItems.forEach{ columnItem ->
                        catalogIds.add(columnItem.id.toString())
                        titles.add(columnItem.name)
                    }
                }

                setState {
                    copy(videoCatalogIdList = catalogIds, videoTitleList = titles)
                }
            }
        }
    }

    /**
     * There is no Loading guard, so every call sends a request for page "1" with two entries. The
     * reducer writes it() under catalogId: null while Loading or after a failure, then the data on
     * Success, replacing the earlier value.
     */
    fun getArticleData(catalogId: String) {
        withState { it ->
            execute(
                apiService.getRecommendContent(
                    catalogId,
                    page = "1",
                    pageCount = "2"
                )
            ) {
                copy(articleMap = articleMap.plus(catalogId to it()))
            }
            // This logs the snapshot taken before this request's reducer runs, so the new entry is
            // not shown yet.
            Log.e("map的值", it.articleMap.toString())
        }
    }

    /**
     * This works like getArticleData but asks for three entries and writes into videoMap.
     */
    fun getVideoData(catalogId: String) {
        withState {
            execute(
                apiService.getRecommendContent(
                    catalogId,
                    page = "1",
                    pageCount = "3"
                )
            ) {
                copy(videoMap = videoMap.plus(catalogId to it()))
            }
        }
    }

    /**
     * MvRx calls this factory to build the view model with its initial state.
     */
    companion object : MvRxViewModelFactory<HomeViewModel, HomeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: HomeState
        ): HomeViewModel {
            // The lazy service is first read in the return below, so each create call builds a new
            // Retrofit service.
            val service by lazy {
                HttpUtils.retrofit.create(ApiService::class.java)
            }
            return HomeViewModel(
                state,
                service
            )
        }
    }
}
