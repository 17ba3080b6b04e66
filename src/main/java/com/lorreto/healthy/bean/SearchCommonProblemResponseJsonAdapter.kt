/*
 * Converts SearchCommonProblemResponse to and from a JSON object with the seven keys code, msg,
 * pages, currentPage, count, time and data. fromJson scans the object once, matching each key to
 * its index in the options table and storing its value in a nullable local. The response is built
 * only after the object closes, so a key that never appeared is caught and reported. The data list
 * is delegated to a List adapter obtained from the same Moshi instance, which resolves its
 * SearchCommonProblemResponse.Data elements. toJson writes the same seven keys back in a fixed
 * order.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchCommonProblemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchCommonProblemResponse>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this order; for example "pages" is index 2 and is read with intAdapter.
   */
  private val options = JsonReader.Options.of("code", "msg", "pages", "currentPage", "count", "time", "data")
  private val intAdapter = moshi.adapter(Int::class.java).nonNull()
  private val stringAdapter = moshi.adapter(String::class.java).nonNull()
  private val longAdapter = moshi.adapter(Long::class.java).nonNull()
  /**
   * newParameterizedType builds the List<Data> type so Moshi can look up an element adapter, and
   * nonNull makes a JSON null list fail instead of yielding null.
   */
  private val listOfDataAdapter = moshi.adapter<List<SearchCommonProblemResponse.Data>>(
    Types.newParameterizedType(List::class.java, SearchCommonProblemResponse.Data::class.java)
  ).nonNull()

  override fun fromJson(reader: JsonReader): SearchCommonProblemResponse {
    var code: Int? = null
    var msg: String? = null
    var pages: Int? = null
    var currentPage: Int? = null
    var count: Int? = null
    var time: Long? = null
    var data: List<SearchCommonProblemResponse.Data>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is not in options; its name and value are both skipped, so
      // unknown keys are ignored, while a known key that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
        1 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'msg' was null at ${reader.path}")
        2 -> pages = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pages' was null at ${reader.path}")
        3 -> currentPage = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'currentPage' was null at ${reader.path}")
        4 -> count = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'count' was null at ${reader.path}")
        5 -> time = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'time' was null at ${reader.path}")
        6 -> data = listOfDataAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // A key absent from the JSON leaves its local null and throws here, whereas a key present with
    // a null value has already failed inside the loop.
    return SearchCommonProblemResponse(
      code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
      msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}"),
      pages = pages ?: throw JsonDataException("Required property 'pages' missing at ${reader.path}"),
      currentPage = currentPage ?: throw JsonDataException("Required property 'currentPage' missing at ${reader.path}"),
      count = count ?: throw JsonDataException("Required property 'count' missing at ${reader.path}"),
      time = time ?: throw JsonDataException("Required property 'time' missing at ${reader.path}"),
      data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: SearchCommonProblemResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code"); intAdapter.toJson(writer, value.code)
    writer.name("msg"); stringAdapter.toJson(writer, value.msg)
    writer.name("pages"); intAdapter.toJson(writer, value.pages)
    writer.name("currentPage"); intAdapter.toJson(writer, value.currentPage)
    writer.name("count"); intAdapter.toJson(writer, value.count)
    writer.name("time"); longAdapter.toJson(writer, value.time)
    writer.name("data"); listOfDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SearchCommonProblemResponse)"
}
