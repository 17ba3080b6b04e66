/*
 * Login request body; captchaToken maps to the JSON key captcha_token, while the other properties
 * keep their own names.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginParams(
    @Json(name = "captcha_token")
    val captchaToken: String,
    @Json(name = "passMd5ed")
    val passMd5ed: Boolean,
    @Json(name = "password")
    val password: String,
    @Json(name = "username")
    val username: String
)
