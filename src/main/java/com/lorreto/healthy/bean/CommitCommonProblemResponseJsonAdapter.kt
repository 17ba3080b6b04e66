/*
 * Converts CommitCommonProblemResponse to and from a JSON object with the keys code, msg and data,
 * handing each value to a non-null adapter taken from the supplied Moshi. fromJson walks the
 * object once, matching each name by index against options and storing values in nullable locals.
 * It builds the response only after endObject, so a key that is absent or set to JSON null raises
 * JsonDataException. toJson rejects a null value and writes the three keys in fixed order. The
 * nested data object is handled by whatever adapter Moshi resolves for
 * CommitCommonProblemResponse.Data.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommitCommonProblemResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommitCommonProblemResponse>() {
    /**
     * selectName returns the position of the name in this list: 0 is code, 1 is msg and 2 is data.
     * Reordering these names means changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java
    ).nonNull()
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java
    ).nonNull()
    private val dataAdapter: JsonAdapter<CommitCommonProblemResponse.Data> =
        moshi.adapter<CommitCommonProblemResponse.Data>(
            CommitCommonProblemResponse.Data::class.java
        ).nonNull()

    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("CommitCommonProblemResponse")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): CommitCommonProblemResponse {
        var code: Int? = null
        var msg: String? = null
        var data: CommitCommonProblemResponse.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'code' was null at ${reader.path}"
                )
                1 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'msg' was null at ${reader.path}"
                )
                2 -> data = dataAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'data' was null at ${reader.path}"
                )
                -1 -> {
                    // Unknown keys give -1, and both the name and its value must be skipped to
                    // leave the reader at the next key. For example,
                    // {"code":0,"extra":[1],"msg":"x","data":{…}} still parses, with extra
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommitCommonProblemResponse(
            code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
            msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}"),
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CommitCommonProblemResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
