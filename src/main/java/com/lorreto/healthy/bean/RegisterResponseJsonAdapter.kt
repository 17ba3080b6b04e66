/*
 * Reads and writes RegisterResponse as a JSON object with three required string keys. fromJson
 * fills nullable locals while scanning keys in any order and skips unknown ones. After the object
 * closes, it builds the result or throws for the first absent key. toJson writes the three keys in
 * a fixed order and rejects null.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RegisterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterResponse>() {

  /**
   * The positions 0, 1 and 2 here must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "resultMsg", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RegisterResponse").append(')') }

  override fun fromJson(reader: JsonReader): RegisterResponse {
    var resultCode: String? = null
    var resultMsg: String? = null
    var data: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> resultCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'resultCode' was null at ${reader.path}")
        1 -> resultMsg = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'resultMsg' was null at ${reader.path}")
        2 -> data = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'data' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Removes the unknown key together with its entire value, so the loop resumes at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked in the order resultCode, resultMsg, data, so a body with only data
    // reports 'resultCode'.
    return RegisterResponse(
        resultCode = resultCode ?: throw JsonDataException(
            "Required property 'resultCode' missing at ${reader.path}"),
        resultMsg = resultMsg ?: throw JsonDataException(
            "Required property 'resultMsg' missing at ${reader.path}"),
        data = data ?: throw JsonDataException(
            "Required property 'data' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always emits all three keys, because every property is non-null.
    writer.beginObject()
    writer.name("resultCode")
    stringAdapter.toJson(writer, value.resultCode)
    writer.name("resultMsg")
    stringAdapter.toJson(writer, value.resultMsg)
    writer.name("data")
    stringAdapter.toJson(writer, value.`data`)
    writer.endObject()
  }
}
