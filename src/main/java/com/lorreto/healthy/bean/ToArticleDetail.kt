/*
 * Serializable holder of two id strings, a content property string and a ContentData.Data item.
 */
package com.lorreto.healthy.bean

import com.lorreto.healthy.bean.home.ContentData
import java.io.Serializable

data class ToArticleDetail(val conArgsId: String,val conId: String,val contentProper: String,val data: ContentData.Data): Serializable
