/*
 * Models a JSON reply to a user-info update as a status code, a message and an integer data field.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UpdateUserInfoResponse(
        @Json(name = "code") val code: Int,
        @Json(name = "msg") val msg: String,
        @Json(name = "data") val data: Int) : Serializable
