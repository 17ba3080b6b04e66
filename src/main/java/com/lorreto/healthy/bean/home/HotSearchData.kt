/*
 * Holds a paged response of search words, each with an id, name, type, order value and update
 * time.
 */
package com.lorreto.healthy.bean.home

data class HotSearchData(
    val code: Int,
    val count: Int,
    val currentPage: Int,
    val `data`: List<Data>,
    val msg: String,
    val pages: Int,
    val time: Long
) {
    data class Data(
        val munOrder: Int,
        val updateTime: Long,
        val wordId: Int,
        val wordName: String,
        val wordType: String
    )
}
