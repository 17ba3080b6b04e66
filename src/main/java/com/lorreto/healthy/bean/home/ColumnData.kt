/*
 * Models a response: status code, message, time and count wrapped around a list of nested column
 * entries.
 */
package com.lorreto.healthy.bean.home

data class ColumnData(
    val code: Int,
    val count: Int,
    val `data`: List<Data>,
    val msg: String,
    val time: Long
) {
    /**
     * All entry fields are non-null, so each must be supplied when an entry is built.
     */
    data class Data(
        val dataApiUrl: String,
        val dataSource: String,
        val id: Int,
        val imgBlur: String,
        val imgEnter: String,
        val imgFocus: String,
        val introd: String,
        val name: String,
        val orderNum: Int,
        val pId: Int,
        val tjurl: String
    )
}
