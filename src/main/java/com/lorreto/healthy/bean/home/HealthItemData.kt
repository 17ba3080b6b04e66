/*
 * Holds a page of named, timestamped groups, each listing items whose value and units are strings.
 */
package com.lorreto.healthy.bean.home

data class HealthItemData(
    val code: Int,
    val count: Int,
    val currentPage: Int,
    val data: List<Data>,
    val msg: String,
    val pages: Int,
    val time: Long
){
    /**
     * Inside this class, Data means this nested type, not the package-level Data.
     */
    data class Data(
        val items: List<Item>,
        val name: String,
        val time: String
    )

    data class Item(
        val name: String,
        val units: String,
        val value: String
    )
}
