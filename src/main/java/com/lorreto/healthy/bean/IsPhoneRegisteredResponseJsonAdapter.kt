/*
 * Maps IsPhoneRegisteredResponse to and from a JSON object keyed resultCode, resultMsg and data.
 * Both strings share one non-null String adapter, and data uses a non-null Int adapter from the
 * supplied Moshi. fromJson gathers values into nullable locals while walking the object and
 * constructs the response after endObject. All three keys must therefore be present and non-null,
 * or JsonDataException is thrown. toJson emits the keys in the same order and throws
 * NullPointerException for a null value, which callers avoid by wrapping the adapter with
 * nullSafe().
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IsPhoneRegisteredResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IsPhoneRegisteredResponse>() {
    /**
     * selectName returns the position in this list, and the when branches in fromJson rely on it:
     * 0 is resultCode, 1 is resultMsg and 2 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resultCode",
        "resultMsg",
        "data",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
    ).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
    ).nonNull()

    override fun fromJson(reader: JsonReader): IsPhoneRegisteredResponse {
        var resultCode: String? = null
        var resultMsg: String? = null
        var data: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resultCode =
                        stringAdapter.fromJson(reader)
                                ?: throw JsonDataException("Non-null value 'resultCode' was null at ${reader.path}")
                1 -> resultMsg =
                        stringAdapter.fromJson(reader)
                                ?: throw JsonDataException("Non-null value 'resultMsg' was null at ${reader.path}")
                // data must be an integral value that fits in an Int; a value such as 1.5 makes
                // the Int adapter throw instead of rounding.
                2 -> data =
                        intAdapter.fromJson(reader)
                                ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IsPhoneRegisteredResponse(
            resultCode = resultCode
                    ?: throw JsonDataException("Required property 'resultCode' missing at ${reader.path}"),
            resultMsg = resultMsg
                    ?: throw JsonDataException("Required property 'resultMsg' missing at ${reader.path}"),
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: IsPhoneRegisteredResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("resultCode")
        stringAdapter.toJson(writer, value.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value.resultMsg)
        writer.name("data")
        intAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(63) {
            append("GeneratedJsonAdapter(").append("IsPhoneRegisteredResponse").append(')')
        }
}
