/*
 * Models the JSON reply to a user-info request as a status code, a message and a list of Data
 * records, each holding one user's profile and health fields.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserInfoResponse(
        @Json(name = "code") val code: Int,
        @Json(name = "msg") val msg: String,
        @Json(name = "data") val data: List<Data>) : Serializable {

    /**
     * Each property is non-null with no default, so a record that lacks a key or gives null cannot
     * be built, and bornDate and mobilePhone must be JSON numbers.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
            @Json(name = "fetationStatus") val fetationStatus: String,
            @Json(name = "liver") val liver: String,
            @Json(name = "idCard") val idCard: String,
            @Json(name = "sex") val sex: String,
            @Json(name = "weight") val weight: String,
            @Json(name = "allergy") val allergy: String,
            @Json(name = "bornDate") val bornDate: Long,
            @Json(name = "userName") val userName: String,
            @Json(name = "userId") val userId: String,
            @Json(name = "cover") val cover: String,
            @Json(name = "kidney") val kidney: String,
            @Json(name = "mobilePhone") val mobilePhone: Long,
            @Json(name = "medicalHistory") val medicalHistory: String,
            @Json(name = "age") val age: Int,
            @Json(name = "height") val height: String) : Serializable
}
