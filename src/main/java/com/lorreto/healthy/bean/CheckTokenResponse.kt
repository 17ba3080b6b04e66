/*
 * Carries the resultCode and resultMsg strings of a JSON reply; parsing requires both to be
 * present and non-null.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenResponse(@Json(name = "resultCode") val resultCode: String,
                              @Json(name = "resultMsg") val resultMsg: String
                           )
