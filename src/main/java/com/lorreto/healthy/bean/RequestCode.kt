/*
 * Holds a reply whose code and data are both integers, plus a message.
 */
package com.lorreto.healthy.bean

data class RequestCode(
    val code:Int,
    val data : Int,
    val msg:String
)
