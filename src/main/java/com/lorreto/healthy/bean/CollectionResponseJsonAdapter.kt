/*
 * Converts JSON objects to and from CollectionResponse using Moshi. fromJson reads each known key
 * into a nullable local, handing each value to a child adapter picked by field type. It builds the
 * result only after the object closes and all seven keys have been seen. toJson writes the same
 * seven keys in a fixed order. The child adapters and name options are created once in the
 * constructor and never change, so reads and writes share no per-call state.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CollectionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectionResponse>() {
    /**
     * The position of each name here is the branch number used in fromJson's when, so reordering
     * these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "pages",
        "currentPage", "count", "time", "data")

    /**
     * nonNull makes a JSON null for any int field fail inside this adapter instead of returning
     * null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    /**
     * Types.newParameterizedType keeps the element type, so Moshi supplies an adapter for
     * List<CollectionResponse.Data> rather than a raw List.
     */
    private val listOfDataAdapter: JsonAdapter<List<CollectionResponse.Data>> =
        moshi.adapter<List<CollectionResponse.Data>>(Types.newParameterizedType(List::class.java,
        CollectionResponse.Data::class.java)).nonNull()

    override fun fromJson(reader: JsonReader): CollectionResponse {
        // Every local starts as null, so a null after the loop means the key never appeared; if a
        // key repeats, the last value wins.
        var code: Int? = null
        var msg: String? = null
        var pages: Int? = null
        var currentPage: Int? = null
        var count: Int? = null
        var time: Long? = null
        var data: List<CollectionResponse.Data>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, which leaves the reader at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                1 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'msg' was null at ${reader.path}")
                2 -> pages = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pages' was null at ${reader.path}")
                3 -> currentPage = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'currentPage' was null at ${reader.path}")
                4 -> count = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'count' was null at ${reader.path}")
                5 -> time = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'time' was null at ${reader.path}")
                6 -> data = listOfDataAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object has been read, in constructor-argument
        // order; for example, {"code":0,"msg":"ok"} fails on 'pages' first.
        return CollectionResponse(
            code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
            msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}"),
            pages = pages ?: throw JsonDataException("Required property 'pages' missing at ${reader.path}"),
            currentPage = currentPage ?: throw JsonDataException("Required property 'currentPage' missing at ${reader.path}"),
            count = count ?: throw JsonDataException("Required property 'count' missing at ${reader.path}"),
            time = time ?: throw JsonDataException("Required property 'time' missing at ${reader.path}"),
            data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}")
        )
    }

    /**
     * A null top-level value is rejected here; callers who need to write null must wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: CollectionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they had when read.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("pages")
        intAdapter.toJson(writer, value.pages)
        writer.name("currentPage")
        intAdapter.toJson(writer, value.currentPage)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("data")
        listOfDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CollectionResponse)"
}
