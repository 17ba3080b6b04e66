/*
 * Reads and writes CommitCommonProblemResponse.Data as a JSON object with a single string key,
 * result. fromJson scans every key and skips the ones it does not know. It fails with
 * JsonDataException if result is null or never appears. toJson refuses a null value and writes
 * only the result field.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommitCommonProblemResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommitCommonProblemResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java
    ).nonNull()

    /**
     * The 69 only sets the builder's starting capacity; the returned text is the same for any
     * value.
     */
    override fun toString(): String = buildString(69) {
            append("GeneratedJsonAdapter(").append("CommitCommonProblemResponse.Data")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): CommitCommonProblemResponse.Data {
        var result: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated result key overwrites the earlier value, so
                // {"result":"a","result":"b"} yields b.
                0 -> result = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'result' was null at ${reader.path}"
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommitCommonProblemResponse.Data(
            result = result ?: throw JsonDataException("Required property 'result' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CommitCommonProblemResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
