/*
 * Holds a search response as immutable data classes, with the outer class wrapping a list of
 * nested Data entries beside its scalar fields.
 */
package com.lorreto.healthy.bean.home

data class SearchData(
    val code: Int,
    val count: Int,
    val currentPage: Int,
    val `data`: List<Data>,
    val msg: String,
    val pages: Int,
    val time: Long
) {
    /**
     * Every property is non-null and read-only, so each Data needs all sixteen values at
     * construction and changes only through copy.
     */
    data class Data(
        val author: String,
        val catalogConId: Int,
        val catalogId: Int,
        val catalogName: String,
        val conArgsId: String,
        val conImg: String,
        val conName: String,
        val conTitle: String,
        val contentProper: String,
        val cpId: Int,
        val firstLetter: String,
        val introd: String,
        val isFree: String,
        val isNormal: String,
        val orderNum: Int,
        val tjurl: String
    )
}
