/*
 * Serializable holder of two id strings, a content property string and an isChange flag.
 */
package com.lorreto.healthy.bean

import java.io.Serializable

data class ToVideoDetail(val conArgsId: String,val conId: String,val contentProper: String,val isChange: Boolean): Serializable
