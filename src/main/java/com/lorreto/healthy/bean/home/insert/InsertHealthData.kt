/*
 * Immutable value type grouping a user id, a name and a query time with a list of measured items.
 */
package com.lorreto.healthy.bean.home.insert

data class InsertHealthData(
    val items: List<Item>,
    val name: String,
    val queryTime: Long,
    val userId: String
) {
    data class Item(
        val instrument_id: Int,
        val name: String,
        val source: Int,
        val units: String,
        val value: String
    )
}
