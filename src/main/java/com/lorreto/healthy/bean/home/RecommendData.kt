/*
 * Same outer shape as PageSpeedData but with a different, wider nested Data type; the generated
 * equals, hashCode and copy cover every constructor property.
 */
package com.lorreto.healthy.bean.home

data class RecommendData(
    val code: Int,
    val count: Int,
    val `data`: List<Data>,
    val msg: String,
    val time: Long
) {
    /**
     * cpId is a String here but an Int in PageSpeedData.Data, so the two values can't be passed
     * between them directly.
     */
    data class Data(
        val boxId: String,
        val boxName: String,
        val conArgsId: String,
        val contentProper: String,
        val cpId: String,
        val expand: String,
        val imgBlur: String,
        val imgFocus: String,
        val indexAttr: String,
        val indexDesc: String,
        val indexId: Int,
        val indexKey: String,
        val indexName: String,
        val linkUrl: String,
        val orderNum: Int,
        val pushConId: Int,
        val tjurl: String
    )
}
