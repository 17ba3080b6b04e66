/*
 * Loads one page of articles per call for a catalog id and folds each response into
 * ArticleListState, appending items and moving the page forward. The companion factory builds the
 * view model with a Retrofit ApiService. State changes are logged from construction on.
 */
package com.lorreto.healthy.ui.home.article

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.bean.home.ContentData
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class ArticleListViewModel(
    articleListState: ArticleListState,
    private val apiService: ApiService) : BaseViewModel<ArticleListState>(articleListState) {
    init {
        logStateChanges()
    }

    fun getArticleList(catalogId: String) {
        withState {
            // A call made while a request is in flight is dropped, so two calls cannot fetch the
            // same page and append its items twice.
            if (it.articleData is Loading) {
                return@withState
            }
            // Each emission rebuilds from the state captured here, so Success items are appended
            // once and page ends one past the requested page; a failed page is asked again.
            execute(apiService.getRecommendContent(catalogId, it.page.toString(),it.pageCount.toString())) {async ->
                copy(
                    articleData = async,
                    articles = it.articles + ((async()?.data) ?: emptyList<ContentData.Data>()),
                    page = if (async is Success) it.page +1 else it.page
                )
            }
        }
    }

    companion object : MvRxViewModelFactory<ArticleListViewModel, ArticleListState> {

        override fun create(viewModelContext: ViewModelContext, state: ArticleListState): ArticleListViewModel {
            // The lazy delegate is read on the next line, so a new service is created on every
            // call to create.
            val service by lazy { HttpUtils.retrofit.create(ApiService::class.java) }
            return ArticleListViewModel(state,service)
        }
    }
}
