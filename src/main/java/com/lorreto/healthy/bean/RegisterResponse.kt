/*
 * Holds a registration reply as three required strings, with data also a string, under JSON keys
 * equal to the property names.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RegisterResponse(
    @Json(name = "resultCode")
    val resultCode: String,
    @Json(name = "resultMsg")
    val resultMsg: String,
    @Json(name = "data")
    val `data`: String
) :Serializable
