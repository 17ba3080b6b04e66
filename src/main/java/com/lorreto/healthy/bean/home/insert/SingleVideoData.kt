/*
 * Immutable value type for a response: status code, message, count, time and a list of video
 * entries.
 */
package com.lorreto.healthy.bean.home.insert

/**
 * Nothing in the type ties count to the size of data.
 */
data class SingleVideoData(
    val code: Int,
    val count: Int,
    val data: List<Data>,
    val msg: String,
    val time: Long
) {
    /**
     * Each entry's fields are all declared non-null Strings or Ints, so every field must be
     * supplied when an entry is built.
     */
    data class Data(
        val author: String,
        val catalogConName: String,
        val conDetailImg: String,
        val conImg: String,
        val conName: String,
        val conSingleId: Int,
        val contentProper: String,
        val cpId: Int,
        val firstLetter: String,
        val introd: String,
        val isComment: String,
        val isFree: String,
        val nikeName: String,
        val rtspBd: String,
        val rtspDvb: String,
        val rtspHh5: String,
        val rtspMob: String,
        val rtspOtt: String
    )
}
