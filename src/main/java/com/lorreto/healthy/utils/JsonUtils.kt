package com.lorreto.healthy.utils

import com.google.gson.Gson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import okhttp3.MediaType
import okhttp3.RequestBody

private val gson = Gson()
private val moshi = Moshi.Builder().build()
private val JSON = MediaType.get("application/json; charset=utf-8")

/**
 * Classes marked @JsonClass go through their checked-in Moshi adapter, so their @Json names are
 * the keys written; any other object is written by Gson under its field names.
 */
fun toJson(any: Any): String =
    if (any.javaClass.isAnnotationPresent(JsonClass::class.java)) {
        moshi.adapter(any.javaClass).toJson(any)
    } else {
        gson.toJson(any)
    }

/** The object as a JSON request body. */
fun Any.toRequestBody(): RequestBody = RequestBody.create(JSON, toJson(this))
