/*
 * Reads and writes LoginResponse as a JSON object with the keys resultCode, resultMsg and data.
 * fromJson scans the keys into nullable locals and hands the nested data object to the adapter
 * Moshi supplies for LoginResponse.Data. It constructs LoginResponse only once the object closes,
 * so all three keys are required. toJson writes the three keys in a fixed order, using the same
 * names fromJson accepts.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    /**
     * Positions 0 to 2 in this list are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg", "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()
    /**
     * Because the nested object is delegated, a bad field inside data is reported by this inner
     * adapter, with a path that points into data.
     */
    private val dataAdapter: JsonAdapter<LoginResponse.Data> =
        moshi.adapter<LoginResponse.Data>(LoginResponse.Data::class.java).nonNull()

    override fun fromJson(reader: JsonReader): LoginResponse {
        var resultCode: String? = null
        var resultMsg: String? = null
        var data: LoginResponse.Data? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resultCode = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'resultCode' was null at " + reader.path)
                1 -> resultMsg = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'resultMsg' was null at " + reader.path)
                // A JSON null for data is rejected by the nonNull wrapper before the elvis can
                // run.
                2 -> data = dataAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'data' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key fails here. For example, {"resultCode":"0","resultMsg":"ok"} has no data
        // key and throws "Required property 'data' missing".
        return LoginResponse(
            resultCode = resultCode ?: throw JsonDataException("Required property 'resultCode' missing at " + reader.path),
            resultMsg = resultMsg ?: throw JsonDataException("Required property 'resultMsg' missing at " + reader.path),
            data = data ?: throw JsonDataException("Required property 'data' missing at " + reader.path)
        )
    }

    /**
     * Writing a null LoginResponse throws NullPointerException, while a non-null one always
     * produces all three keys.
     */
    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultCode")
        stringAdapter.toJson(writer, value.resultCode)
        writer.name("resultMsg")
        stringAdapter.toJson(writer, value.resultMsg)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginResponse").append(')')
    }
}
