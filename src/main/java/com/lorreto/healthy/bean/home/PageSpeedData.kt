/*
 * Immutable holder of scalar fields plus a list of nested Data entries; no property is nullable or
 * has a default.
 */
package com.lorreto.healthy.bean.home

data class PageSpeedData(
    val code: Int,
    val count: Int,
    val `data`: List<Data>,
    val msg: String,
    val time: Long
) {
    /**
     * Nested, not inner, so each entry keeps no reference to an enclosing object.
     */
    data class Data(
        val catalogConId: Int,
        val catalogId: Int,
        val catalogName: String,
        val conArgsId: String,
        val conImg: String,
        val conName: String,
        val contentProper: String,
        val cpId: Int,
        val id: Int,
        val tjurl: String
    )
}
