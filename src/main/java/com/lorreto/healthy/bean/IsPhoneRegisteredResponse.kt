/*
 * Holds a string resultCode, a string resultMsg and an integer data, serialized under those same
 * JSON key names.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class IsPhoneRegisteredResponse(
    @Json(name = "resultCode")
    val resultCode: String,
    @Json(name = "resultMsg")
    val resultMsg: String,
    @Json(name = "data")
    val data: Int,
):Serializable
