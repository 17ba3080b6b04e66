/*
 * Holds the article column state: the column request result and two lists of ids and titles,
 * filled at matching positions from the visible columns.
 */
package com.lorreto.healthy.ui.home.article

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.home.ColumnData

data class ArticleState(
    val articleColumnData: Async<ColumnData> = Uninitialized,          //文章栏目数据
    val articleCatalogIdList: MutableList<String> = arrayListOf(),              //文章栏目id列表
    val articleTitleList: MutableList<String> = arrayListOf()                   //文章栏目title列表
) : MvRxState
