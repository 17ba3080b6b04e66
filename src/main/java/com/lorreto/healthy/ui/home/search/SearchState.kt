/*
 * Immutable MvRx state for search: async results for search and hot searches, the accumulated
 * result list, and the paging values sent with every search request, starting at page 1.
 */
package com.lorreto.healthy.ui.home.search

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.home.HotSearchData
import com.lorreto.healthy.bean.home.SearchData

data class SearchState(
    val searchResult: Async<SearchData> = Uninitialized,
    val searchList: List<SearchData.Data> = listOf(),
    val hotSearchData: Async<HotSearchData> = Uninitialized,
    val page: Int= 1,
    val pageCount: Int= 10,
    val isSearch:Boolean=false, //是否是查询结果页
): MvRxState
