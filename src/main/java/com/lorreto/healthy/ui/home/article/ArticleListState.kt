/*
 * Holds the paged article list state: the latest request result, the articles gathered so far, the
 * next page to request and the page size.
 */
package com.lorreto.healthy.ui.home.article

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.home.ContentData

data class ArticleListState(
    val articleData: Async<ContentData> = Uninitialized,
    val articles: List<ContentData.Data> = emptyList(),
    val page: Int = 1,                                  //页数
    val pageCount: Int = 10                             //每页显示多少条数据
) : MvRxState
