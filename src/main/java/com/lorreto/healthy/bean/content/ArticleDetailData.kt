/*
 * Models an article-detail payload as immutable data classes: an envelope with code, count, msg
 * and time wraps a list of article entries.
 */
package com.lorreto.healthy.bean.content

/**
 * 文章详情类
 *
 *
 */
data class ArticleDetailData(
    val code: Int,
    val count: Int,
    val data: List<Data>,
    val msg: String,
    val time: Long
) {
    /**
     * Each entry holds one article's plain text and HTML body, image, outline, source and publish
     * time.
     */
    data class Data(
        val author: String,
        val newsContent: String,
        val newsHtml: String,
        val newsId: Int,
        val newsImg: String,
        val newsOutline: String,
        val newsUrl: String,
        val publishOrg: String,
        val publishTime: Long,
        val subTitle: String,
        val title: String,
        val titleFirstLetter: String
    )
}
