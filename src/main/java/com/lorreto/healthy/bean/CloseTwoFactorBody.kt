/*
 * Carries an account id string and an integer ntfl; Moshi reads and writes it, and it can go
 * through Java serialization.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CloseTwoFactorBody(
    @Json(name = "accountId") val accountId: String,
    @Json(name = "ntfl") val ntfl: Int
) : Serializable
