/*
 * Converts UpdateUserInfoResponse to and from JSON for Moshi, which finds this class by the type's
 * name plus the JsonAdapter suffix. Reading matches each key against a fixed name table, holds the
 * values in nullable locals and skips unknown keys. Writing emits the three keys in a fixed order
 * through the same shared adapters.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateUserInfoResponse>() {
  /**
   * The index order here is what the when branches in fromJson rely on: 0 is code, 1 is msg and 2
   * is data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): UpdateUserInfoResponse {
    var code: Int? = null
    var msg: String? = null
    var data: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options gives -1; for example {"extra":1} goes to the skip branch and is
      // ignored.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'code' was null at ${reader.path}")
        1 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'msg' was null at ${reader.path}")
        2 -> data = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'data' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key given twice keeps its last value, and a key never given leaves its local null, which
    // throws here after the whole object has been read.
    return UpdateUserInfoResponse(
        code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
        msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}"),
        data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateUserInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("data")
    intAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UpdateUserInfoResponse").append(')') }
}
