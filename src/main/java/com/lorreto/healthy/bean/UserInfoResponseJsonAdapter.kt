/*
 * Converts between JSON objects with the keys code, msg and data and UserInfoResponse values
 * through Moshi. Reading collects each known key into a local, skips unknown keys, and builds the
 * response only after the object closes and all three keys were seen. Writing emits the same three
 * keys in a fixed order. Each element of the data list is handled by whatever adapter Moshi
 * supplies for UserInfoResponse.Data.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfoResponse>() {
  /**
   * Key order fixes the indices selectName returns, so it must stay in step with the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * A parameterized List<Data> type lets Moshi find the element adapter. nonNull turns a JSON null
   * list into an error.
   */
  private val listOfDataAdapter: JsonAdapter<List<UserInfoResponse.Data>> =
      moshi.adapter<List<UserInfoResponse.Data>>(Types.newParameterizedType(List::class.java,
      UserInfoResponse.Data::class.java)).nonNull()

  override fun fromJson(reader: JsonReader): UserInfoResponse {
    var code: Int? = null
    var msg: String? = null
    var data: List<UserInfoResponse.Data>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. A result of -1 means
      // the key is not in options.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'code' was null at ${reader.path}")
        1 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'msg' was null at ${reader.path}")
        2 -> data = listOfDataAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'data' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked left to right, so an empty object {} fails with the message for 'code'
    // first.
    return UserInfoResponse(
        code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
        msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}"),
        data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
    )
  }

  /**
   * The parameter is nullable only to match JsonAdapter. A null value is rejected rather than
   * written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: UserInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("data")
    listOfDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserInfoResponse)"
}
