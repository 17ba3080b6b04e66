/*
 * Holds a message and an integer status, with no paging fields and no Serializable.
 */
package com.lorreto.healthy.bean.home

data class Data(
    val msg: String,
    val status: Int
)
