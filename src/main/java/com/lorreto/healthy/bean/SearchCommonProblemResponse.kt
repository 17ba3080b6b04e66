/*
 * Holds one page of search results. pages, currentPage and count describe paging, time is a long,
 * and data lists the entries. Both classes are Serializable and have generated Moshi adapters.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 常见问题请求返回的数据
 */
@JsonClass(generateAdapter = true)
data class SearchCommonProblemResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "msg")
    val msg: String,
    @Json(name = "pages")
    val pages: Int,
    @Json(name = "currentPage")
    val currentPage: Int,
    @Json(name = "count")
    val count: Int,
    @Json(name = "time")
    val time: Long,
    @Json(name = "data")
    val data: List<Data>
) :Serializable{

    /**
     * Each entry; readed is typed String, so its JSON value must be a string rather than a
     * boolean.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "id")
        val id: Int,
        @Json(name = "userId")
        val userId: String,
        @Json(name = "content")
        val content: String,
        @Json(name = "updateTime")
        val updateTime: Long,
        @Json(name = "readed")
        val readed: String
    ):Serializable
}
