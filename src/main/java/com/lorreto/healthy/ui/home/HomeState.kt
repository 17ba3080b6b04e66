/*
 * Holds the home screen's state as one immutable MvRx value. Each section loaded asynchronously is
 * an Async that starts as Uninitialized. Articles and videos are shaped the same way: column data,
 * parallel lists of catalog ids and titles, a link URL, and a map from key to content.
 */
package com.lorreto.healthy.ui.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.lorreto.healthy.bean.home.ColumnData
import com.lorreto.healthy.bean.home.ContentData
import com.lorreto.healthy.bean.home.HomeHealthData
import com.lorreto.healthy.bean.home.RecommendData

/**
 * As a MvRx data class, it changes only by copy(), which yields a new state. The list defaults are
 * built as mutable lists but typed as read-only List. The index_ fields start at -1, while stepNum
 * starts at 0.
 */
data class HomeState(
    val healthData: Async<HomeHealthData> = Uninitialized,
    val recommendData: Async<RecommendData?> = Uninitialized, //首页推荐数据

    val articleColumnData: Async<ColumnData?> = Uninitialized, //文章种类栏目
    val articleData: Async<ContentData?> = Uninitialized, //文章下所有数据
    val articleCatalogIdList: List<String> = mutableListOf<String>(), //文章种类id列表
    val articleTitleList: List<String> = mutableListOf<String>(), //文章种类名称列表
    val articleLinkUrl: String = "",

    val videoColumnData: Async<ColumnData?> = Uninitialized, //视频种类栏目
    val videoData: Async<ContentData?> = Uninitialized, //视频下所有数据
    val videoCatalogIdList: List<String> = mutableListOf<String>(), //视频种类id列表
    val videoTitleList: List<String> = mutableListOf<String>(), //视频种类名称列表
    val videoLinkUrl: String = "",

    val reportData: HomeHealthData.Data? = null,
    val articleMap: Map<String, ContentData?> = mapOf(),
    val videoMap: Map<String, ContentData?> = mapOf(),

    val stepNum: Int = 0,
    val index_xueya: Int=-1,
    val index_yundong: Int=-1,
    val index_xindian: Int=-1,
    val index_shuimian: Int=-1,
    val index_xuetang: Int=-1,
    val index_maibo: Int=-1,
    val index_xueyang: Int=-1

) : MvRxState
