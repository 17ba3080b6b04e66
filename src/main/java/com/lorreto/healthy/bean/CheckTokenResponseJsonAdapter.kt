/*
 * Converts CheckTokenResponse to and from JSON with Moshi, using one shared non-null string
 * adapter for both fields. fromJson fills two nullable locals while scanning keys and builds the
 * object only after the whole JSON object is consumed. A missing field or an explicit null
 * therefore fails with JsonDataException. toJson writes the two fields back in a fixed order.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Generated Moshi adapter for CheckTokenResponse
internal class CheckTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckTokenResponse>() {
    /**
     * Key lookup table: selectName returns each name's index here, 0 for resultCode and 1 for
     * resultMsg, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    public override fun fromJson(reader: JsonReader): CheckTokenResponse {
        // Null marks a field not yet seen; a repeated key simply overwrites, so the last
        // occurrence wins.
        var resultCode: String? = null
        var resultMsg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resultCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'resultCode' was null at ${reader.path}")
                1 -> resultMsg = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'resultMsg' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"resultCode":"0","extra":1} reaches this point with resultMsg still null, so
        // it throws the missing-property error.
        return CheckTokenResponse(
            resultCode = resultCode ?: throw JsonDataException("Required property 'resultCode' missing at ${reader.path}"),
            resultMsg = resultMsg ?: throw JsonDataException("Required property 'resultMsg' missing at ${reader.path}")
        )
    }

    public override fun toJson(writer: JsonWriter, value: CheckTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        stringAdapter.toJson(writer, value.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value.resultMsg)
        writer.endObject()
    }

    /**
     * The capacity of 40 equals the length of the string that is built.
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("CheckTokenResponse").append(')')
        }
}
