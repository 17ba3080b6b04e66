/*
 * Holds a reply with an integer code and string data and message.
 */
package com.lorreto.healthy.bean

data class RequestDataString(
    val code:Int,
    val data : String,
    val msg:String
)
