/*
 * Reads and writes one SearchCommonProblemResponse.Data, the element type of the response's data
 * list, as a JSON object with the keys id, userId, content, updateTime and readed. fromJson keeps
 * one nullable local per key while it scans and skips keys outside the options table. It builds
 * Data only after endObject, throwing JsonDataException for any key that was absent or held null.
 * toJson writes all five keys back in the same order.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchCommonProblemResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchCommonProblemResponse.Data>() {
  /**
   * The indices here drive the when in fromJson: "updateTime" is index 3, so it is read with
   * longAdapter, and "readed" is index 4, read as a string.
   */
  private val options = JsonReader.Options.of("id", "userId", "content", "updateTime", "readed")
  private val intAdapter = moshi.adapter(Int::class.java).nonNull()
  private val stringAdapter = moshi.adapter(String::class.java).nonNull()
  private val longAdapter = moshi.adapter(Long::class.java).nonNull()

  override fun fromJson(reader: JsonReader): SearchCommonProblemResponse.Data {
    var id: Int? = null
    var userId: String? = null
    var content: String? = null
    var updateTime: Long? = null
    var readed: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
        2 -> content = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'content' was null at ${reader.path}")
        3 -> updateTime = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'updateTime' was null at ${reader.path}")
        4 -> readed = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'readed' was null at ${reader.path}")
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    // The required checks run after the whole object has been consumed and in constructor order,
    // so for input {"id":1} the first failure reported is the missing 'userId'.
    reader.endObject()
    return SearchCommonProblemResponse.Data(
      id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
      userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}"),
      content = content ?: throw JsonDataException("Required property 'content' missing at ${reader.path}"),
      updateTime = updateTime ?: throw JsonDataException("Required property 'updateTime' missing at ${reader.path}"),
      readed = readed ?: throw JsonDataException("Required property 'readed' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchCommonProblemResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id"); intAdapter.toJson(writer, value.id)
    writer.name("userId"); stringAdapter.toJson(writer, value.userId)
    writer.name("content"); stringAdapter.toJson(writer, value.content)
    writer.name("updateTime"); longAdapter.toJson(writer, value.updateTime)
    writer.name("readed"); stringAdapter.toJson(writer, value.readed)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchCommonProblemResponse.Data)"
}
