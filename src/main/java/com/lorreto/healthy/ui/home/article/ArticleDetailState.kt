/*
 * MvRx state for an article detail screen. Each network result is an Async that starts as
 * Uninitialized, kept beside the article passed in as an argument and a collect flag.
 */
package com.lorreto.healthy.ui.home.article

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.RequestCode
import com.lorreto.healthy.bean.RequestDataString
import com.lorreto.healthy.bean.ToArticleDetail
import com.lorreto.healthy.bean.content.ArticleDetailData
import com.lorreto.healthy.bean.home.CommentData
import com.lorreto.healthy.bean.home.IsCollectData

data class ArticleDetailState(
    val detailData: Async<ArticleDetailData> = Uninitialized,
    val isCollectData: Async<IsCollectData> = Uninitialized,
    val collectResultData: Async<RequestDataString> = Uninitialized,
    val deleteResultData: Async<RequestCode> = Uninitialized,
    val commentResultData: Async<RequestCode> = Uninitialized,
    val commentData: Async<CommentData> = Uninitialized,
    val articleData: ToArticleDetail? = null,
    val isCollect: Boolean = false,
) : MvRxState {
    /**
     * MvRx can use this constructor to build the initial state from the navigation argument,
     * leaving every other field at its default.
     */
    constructor(data: ToArticleDetail) : this(articleData = data)
}
