/*
 * Fetches the article columns for a catalog id, then, on a separate call, turns the loaded columns
 * into matching id and title lists in ArticleState. getArticleIdList reads whatever result is
 * stored, so it does nothing until getArticleColumn has succeeded, and callers have to order the
 * two calls.
 */
package com.lorreto.healthy.ui.home.article

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class ArticleViewModel(
    articleState: ArticleState,
    private val apiService: ApiService) : BaseViewModel<ArticleState>(articleState) {
    init {
        logStateChanges()
    }
    /**
     * 获取文章栏目
     */
    fun getArticleColumn(catalogId: String) {
        withState {
            // Repeat calls during a running request are ignored, so only one column request runs
            // at a time.
            if (it.articleColumnData is Loading) {
                return@withState
            }
            execute(apiService.getRecommendItem(catalogId)) { async ->
                copy(
                    articleColumnData = async
                )
            }
        }
    }
    /**
     * 获取栏目id列表
     */
    fun getArticleIdList() {
        withState {
            // With no loaded data the method returns without touching state, so any earlier lists
            // stay as they were.
            if (it.articleColumnData()?.data != null) {
                val articleCatalogIdList = mutableListOf<String>()
                val articleTitleList = mutableListOf<String>()
                it.articleColumnData()?.data?.forEach { column ->
                    if (column.introd != "hide") {
                        articleCatalogIdList.add(column.id.toString())
                        articleTitleList.add(column.name)
                    }
                }
                // New lists replace the old ones instead of being appended to, so a second call
                // gives no duplicates.
                setState {
                    copy(
                        articleCatalogIdList = articleCatalogIdList,
                        articleTitleList = articleTitleList
                    )
                }
            }
        }
    }
    companion object : MvRxViewModelFactory<ArticleViewModel, ArticleState> {

        override fun create(viewModelContext: ViewModelContext, state: ArticleState): ArticleViewModel {
            val service by lazy { HttpUtils.retrofit.create(ApiService::class.java) }
            return ArticleViewModel(state,service)
        }
    }
}
