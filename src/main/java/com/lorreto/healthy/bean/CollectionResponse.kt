/*
 * Models a paged JSON list reply: a code and message, page totals, a count, a time value and a
 * list of Data items. The outer class and Data both implement Serializable, so the whole object
 * graph can go through Java serialization.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CollectionResponse (
                            @Json(name = "code") val code: Int,
                            @Json(name = "msg") val msg: String,
                            @Json(name = "pages") val pages: Int,
                            @Json(name = "currentPage") val currentPage: Int,
                            @Json(name = "count") val count: Int,
                            @Json(name = "time") val time: Long,
                            @Json(name = "data") val data: List<Data>
                          ): Serializable
{

    // One entry of data. status and smart are typed Any, so their JSON may take any shape, and
    // callers must check the runtime type before using them.
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "collectId") val collectId: Int,
        @Json(name = "userId") val userId: String,
        @Json(name = "contentProper") val contentProper: String,
        @Json(name = "conName") val conName: String,
        @Json(name = "cpId") val cpId: Int,
        @Json(name = "conId") val conId: Int,
        @Json(name = "conArgsId") val conArgsId: String,
        @Json(name = "conImg") val conImg: String,
        @Json(name = "cataName") val cataName: String,
        @Json(name = "updateTime") val updateTime: Long,
        @Json(name = "status") val status: Any,
        @Json(name = "smart") val smart: Any
    ): Serializable
}
