/*
 * Computes MD5 digests of strings and renders them as lowercase hex text. Every method hashes the
 * string's UTF-8 bytes and pads each byte to two hex digits, so the full form is 32 characters.
 * The methods differ in how they handle a missing MD5 provider: one returns null, one throws a
 * RuntimeException, and one returns an empty string.
 */
package com.lorreto.healthy.utils

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Utils {
    /**
     * MD5加密(32位)
     *
     * @param str 传入要加密的字符串
     * @return MD5加密后的字符串
     */
    fun strToMd5By32(str: String): String? {
        var reStr: String? = null
        try {
            val md5: MessageDigest = MessageDigest.getInstance("MD5")
            val bytes: ByteArray = md5.digest(str.toByteArray())
            val stringBuffer = StringBuffer()
            for (b in bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255 ("ff"). Values below
                // 16 get a leading zero, so 10 becomes "0a" rather than "a".
                var bt: Int = b.toInt() and 0xff
                if (bt < 16) {
                    stringBuffer.append(0)
                }
                stringBuffer.append(Integer.toHexString(bt))
            }
            reStr = stringBuffer.toString() //标准的md5加密后的结果
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return reStr
    }

    /**
     * MD5加密(16位)
     *
     * @param str 传入要加密的字符串
     * @return MD5加密后的字符串
     */
    fun strToMd5By16(str: String): String? {
        var reStr: String? = strToMd5By32(str)
        if (reStr != null) {
            // Keeps hex characters 8 through 23, the middle 16 of the 32, which cover digest bytes
            // 4 to 11.
            reStr = reStr.substring(8, 24)
        }
        return reStr
    }

    /**
     * MD5加密
     *
     * @param content 传入要加密的字符串
     * @return MD5加密后的字符串
     */
    fun md5Decode32(content: String): String {
        val digest: ByteArray
        digest = try {
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            md.digest(content.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            // Failures are rethrown unchecked, so this method either returns the full hex string
            // or throws.
            throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", e)
        }
        val hexString = StringBuilder(digest.size * 2)
        for (b in digest) {
            var i = b.toInt() and 0xff
            if (i < 0x10) hexString.append('0')
            hexString.append(Integer.toHexString(i))
        }
        return hexString.toString()
    }

    /**
     * MD5加密
     *
     * @param text 传入要加密的字符串
     * @return MD5加密后的字符串
     */
    fun MD5Encode(text: String): String {
        try {
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            val b: ByteArray = md.digest(text.toByteArray())
            val sb = StringBuffer()
            for (aB in b) {
                var str: String = Integer.toHexString(aB.toInt() and 0xff)
                sb.append(if (str.length < 2) "0$str" else str)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return ""
    }
}
