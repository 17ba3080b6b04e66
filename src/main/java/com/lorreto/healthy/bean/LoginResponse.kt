/*
 * Holds a login reply: a result code and message plus a nested Data with sendTo,
 * normal_login_token and username. All of these are non-null, and both classes are Serializable.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LoginResponse(
	@Json(name = "resultCode") val resultCode: String,
	@Json(name = "resultMsg") val resultMsg: String,
	@Json(name = "data") val data: Data
) : Serializable {
	@JsonClass(generateAdapter = true)
    data class Data(
		@Json(name = "sendTo") val sendTo: String,
		@Json(name = "normal_login_token") val normal_login_token: String,
		@Json(name = "username") val username: String
	) : Serializable
}
