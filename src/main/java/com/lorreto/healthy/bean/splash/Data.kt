/*
 * One entry of a BaseUrlData list; Gson fills each field by name.
 */
package com.lorreto.healthy.bean.splash

data class Data(
        val id: Int,
        val ipAderss: String,
        val ipName: String,
        val keyCode: String
)
