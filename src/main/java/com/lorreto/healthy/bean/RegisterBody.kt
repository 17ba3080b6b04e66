/*
 * A registration request body of four non-null strings. The @Json names fix the JSON keys, and
 * @JsonClass asks Moshi for an adapter.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RegisterBody(
	@Json(name = "username") val username: String,
	@Json(name = "password") val password: String,
	@Json(name = "verifyCode") val verifyCode: String,
	@Json(name = "loginBusi") val loginBusi: String
) : Serializable
