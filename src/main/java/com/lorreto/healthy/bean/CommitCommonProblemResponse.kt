/*
 * Moshi generates adapters for this reply and for its nested Data, which carries a single result
 * string; both classes implement Serializable.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

//添加常见问题答案
@JsonClass(generateAdapter = true)
data class CommitCommonProblemResponse(
    @Json(name = "code") val code: Int,
    @Json(name = "msg") val msg: String,
    @Json(name = "data") val data: Data
) : Serializable {
    @JsonClass(generateAdapter = true)
    data class Data(@Json(name = "result") val result: String) : Serializable
}
