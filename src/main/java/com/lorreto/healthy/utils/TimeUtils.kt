package com.lorreto.healthy.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    private const val DATE = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /** A millisecond timestamp as a date, e.g. 0 gives "1970-01-01" in UTC. */
    fun timestamp2String(time: Long): String = SimpleDateFormat(DATE, Locale.CHINA).format(Date(time))

    fun formatTime(date: Date): String = SimpleDateFormat(DATE, Locale.CHINA).format(date)

    /** "yyyy-MM-dd HH:mm:ss" text as a millisecond timestamp, or null if it does not parse. */
    fun getTimestamp(time: String): Long? = try {
        SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time)?.time
    } catch (e: ParseException) {
        null
    }
}
