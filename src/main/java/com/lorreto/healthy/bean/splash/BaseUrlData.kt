/*
 * Response model for getBaseUrl, holding status fields and a list of Data entries.
 */
package com.lorreto.healthy.bean.splash

data class BaseUrlData(
        val code: Int,
        val count: Int,
        val data: List<Data>,
        val msg: String,
        val time: Long
)
