/*
 * Holds search screen state in an MvRx view model. Construction logs state changes and loads hot
 * searches at once. getSearchResult pages through results for a keyword, appending each page to
 * searchList, while the reset and show methods only rewrite state fields to switch between the
 * search page and the result page. The companion factory builds the ApiService from the shared
 * Retrofit instance.
 */
package com.lorreto.healthy.ui.home.search

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.lorreto.healthy.base.BaseViewModel
import com.lorreto.healthy.http.ApiService
import com.lorreto.healthy.http.HttpUtils

class SearchModel(searchState: SearchState, private val apiService: ApiService) :
    BaseViewModel<SearchState>(searchState) {
    init {
        logStateChanges()
        getHotSearch()
    }

    /**
     * Clears collected results and returns to page 1; call it before searching a new keyword,
     * since getSearchResult appends to whatever searchList already holds.
     */
    fun resetSearch() {
        withState {
            setState {
                copy(
                    searchList = listOf(),
                    page = 1,
                    isSearch = false
                )
            }
        }
    }

    /**
     * 显示搜索页面
     */
    fun showSearchPage() {
        withState {
            setState {
                copy(isSearch = false)
            }
        }
    }

    /**
     * 显示搜索结果页面
     */
    fun showSearchResultPage() {
        withState {
            setState {
                copy(isSearch = true)
            }
        }
    }

    fun getHotSearch() {
        withState {
            apiService.getHotSearch().execute {
                copy(hotSearchData = it)
            }
        }
    }

    /**
     * The reducer builds from the state read before the request; only a Success sets page to that
     * page + 1, so a failed page is asked again. Results are appended only when invoke() holds data.
     */
    fun getSearchResult(keyWord: String) {
        // execute also runs the reducer while loading, when invoke() is null, so nothing is added
        // then. Example: at page 2 with pageCount 10 and ten items held, a successful reply of 10
        // items gives 20 items and page 3.
        withState { state ->
            apiService.getSearchResult(keyWord, state.page.toString(), state.pageCount.toString()).execute {
                copy(
                    searchResult = it,
                    searchList = state.searchList+(it.invoke()?.data ?: listOf()),
                    page = if (it is Success) state.page+1 else state.page)
            }
        }
    }

    /**
     * 实现 MvRxViewModelFactory方便后面初始化赋值
     */
    companion object :MvRxViewModelFactory<SearchModel, SearchState> {
        override fun create(viewModelContext: ViewModelContext, state: SearchState): SearchModel {
            val service by lazy { HttpUtils.retrofit.create(ApiService::class.java) }
            return SearchModel(state, service)
        }

        override fun initialState(viewModelContext: ViewModelContext): SearchState? {
            return super.initialState(viewModelContext)
        }

    }
}
