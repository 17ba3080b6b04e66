/*
 * Wraps a single data value with a response code and message, without the paging fields.
 */
package com.lorreto.healthy.bean.home

data class IsCollectData(
    val code: Int,
    val `data`: Data,
    val msg: String
)
