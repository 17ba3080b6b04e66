/*
 * Models a paged comment response: status, message, time, count, current page and page total
 * around nested comment entries.
 */
package com.lorreto.healthy.bean.home

data class CommentData(
    val code: Int,
    val count: Int,
    val currentPage: Int,
    val `data`: List<Data>,
    val msg: String,
    val pages: Int,
    val time: Long
) {
    /**
     * from_uid, audit and grade are held as strings rather than numbers, while update_time is a
     * Long.
     */
    data class Data(
        val audit: String,
        val content: String,
        val cover: String,
        val from_uid: String,
        val grade: String,
        val nickname: String,
        val id: Int,
        val topic_id: Int,
        val topic_type: String,
        val update_time: Long
    )
}
