/*
 * Holds a paged response of named records, each carrying advice and items made of a name, value
 * and units.
 */
package com.lorreto.healthy.bean.home

import java.io.Serializable

data class HomeHealthData(
    val code: Int,
    val count: Int,
    val currentPage: Int,
    val `data`: List<Data>,
    val msg: String,
    val pages: Int,
    val time: Long
) : Serializable {
    /**
     * The nested classes are Serializable too, because serializing the outer object also
     * serializes the contents of its lists.
     */
    data class Data(
        val advice: List<String>,
        val items: List<Item>,
        val name: String,
        val time: String
    ):Serializable

    data class Item(
        val name: String,
        val units: String,
        val value: String
    ):Serializable
}
