/*
 * Holds a video detail response as immutable values: an envelope with code, count, msg and time
 * wraps an optional list of Data items, each of which may hold an optional list of Chapt entries.
 * Every type is Serializable, so the whole tree can go through Java serialization.
 */
package com.lorreto.healthy.bean.content

import java.io.Serializable

/**
 * Both data and chapts are nullable, so callers must handle a missing list apart from an empty
 * one.
 */
data class VideoDetailData(
    val code: Int,
    val count: Int,
    val `data`: List<Data>?,
    val msg: String,
    val time: Long
): Serializable{
    /**
     * Must stay Serializable: serializing the outer object writes each list element, and a
     * non-serializable element throws NotSerializableException.
     */
    data class Data(
        val argsChaptFreeId: String,
        val argsSize: String,
        val catalogConName: String,
        val chapts: List<Chapt>?,
        val conArgsId: Int,
        val conDetailImg: String,
        val conImg: String,
        val conName: String,
        val contentProper: String,
        val cpId: Int,
        val firstLetter: String,
        val headArt: String,
        val introduce: String,
        val isComment: String,
        val isFree: String,
        val nikeName: String,
        val publishOrg: String,
        val type: String,
        val typeName: String
    ):Serializable

    data class Chapt(
        val argsChapterId: Int,
        val chaptName: String,
        val nikeName: String,
        val orderCode: Int,
        val orderNum: Int,
        val rtspBd: String,
        val rtspDvb: String,
        val rtspHh5: String,
        val rtspMob: String,
        val rtspOtt: String
    ):Serializable
}
