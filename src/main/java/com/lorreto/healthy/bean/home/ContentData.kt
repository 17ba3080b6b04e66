/*
 * Holds one page of content entries with paging counters, a status code and a message; the page
 * and its entries are immutable and Serializable.
 */
package com.lorreto.healthy.bean.home

import java.io.Serializable

data class ContentData(
    val code: Int,
    val count: Int,
    val currentPage: Int,
    val data: List<Data>,
    val msg: String,
    val pages: Int,
    val time: Long
):Serializable{
    /**
     * This must also be Serializable, or serializing the outer list throws
     * NotSerializableException.
     */
    data class Data(
        val author: String,
        val catalogConId: Int,
        val catalogId: Int,
        val catalogName: String,
        val conArgsId: String,
        val conImg: String,
        val conName: String,
        val conTitle: String,
        val contentProper: String,
        val cpId: Int,
        val firstLetter: String,
        val introd: String,
        val isFree: String,
        val isNormal: String,
        val orderNum: Int,
        val tjurl: String
    ):Serializable
}
