/*
 * Converts JSON objects to and from CollectionResponse.Data, the element type of
 * CollectionResponse's data list. fromJson walks the object's keys and matches each against twelve
 * names, decoding values through child adapters chosen by field type. Only after the object closes
 * does it check that all twelve were present, and then it constructs Data. toJson writes every
 * field back under the same names in a fixed order. The status and smart fields are typed Any and
 * go through Moshi's generic object adapter, so their JSON shape is not fixed.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CollectionResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectionResponse.Data>() {
    /**
     * The twelve names map to indices 0 through 11, and those indices are the branch numbers in
     * fromJson, so the order here and the order of the branches must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("collectId", "userId",
        "contentProper", "conName", "cpId", "conId", "conArgsId", "conImg", "cataName",
        "updateTime", "status", "smart")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    /**
     * Moshi's adapter for Any reads objects as Map, arrays as List, and numbers as Double, so a
     * status of 1 arrives as 1.0. On write, it picks an adapter from the value's runtime class.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java).nonNull()

    override fun fromJson(reader: JsonReader): CollectionResponse.Data {
        // Each local starts as null to record whether its key was seen; a key that appears twice
        // keeps its later value.
        var collectId: Int? = null
        var userId: String? = null
        var contentProper: String? = null
        var conName: String? = null
        var cpId: Int? = null
        var conId: Int? = null
        var conArgsId: String? = null
        var conImg: String? = null
        var cataName: String? = null
        var updateTime: Long? = null
        var status: Any? = null
        var smart: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the key against the pre-encoded names in options and returns -1
            // when nothing matches.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its value must be skipped, or the next hasNext or
                    // selectName call would land on that value instead of a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> collectId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'collectId' was null at ${reader.path}")
                1 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                2 -> contentProper = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'contentProper' was null at ${reader.path}")
                3 -> conName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'conName' was null at ${reader.path}")
                4 -> cpId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cpId' was null at ${reader.path}")
                5 -> conId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'conId' was null at ${reader.path}")
                6 -> conArgsId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'conArgsId' was null at ${reader.path}")
                7 -> conImg = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'conImg' was null at ${reader.path}")
                8 -> cataName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cataName' was null at ${reader.path}")
                // updateTime is read as a Long, so a value such as 3000000000, which is above
                // Int's maximum of 2147483647, still decodes.
                9 -> updateTime = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'updateTime' was null at ${reader.path}")
                // status and smart accept any JSON type, but they must still be present and not
                // null.
                10 -> status = anyAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                11 -> smart = anyAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'smart' was null at ${reader.path}")
            }
        }
        // The missing-key checks below run in constructor-argument order, so an object that lacks
        // both cpId and smart reports cpId.
        reader.endObject()
        return CollectionResponse.Data(
            collectId = collectId ?: throw JsonDataException("Required property 'collectId' missing at ${reader.path}"),
            userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}"),
            contentProper = contentProper ?: throw JsonDataException("Required property 'contentProper' missing at ${reader.path}"),
            conName = conName ?: throw JsonDataException("Required property 'conName' missing at ${reader.path}"),
            cpId = cpId ?: throw JsonDataException("Required property 'cpId' missing at ${reader.path}"),
            conId = conId ?: throw JsonDataException("Required property 'conId' missing at ${reader.path}"),
            conArgsId = conArgsId ?: throw JsonDataException("Required property 'conArgsId' missing at ${reader.path}"),
            conImg = conImg ?: throw JsonDataException("Required property 'conImg' missing at ${reader.path}"),
            cataName = cataName ?: throw JsonDataException("Required property 'cataName' missing at ${reader.path}"),
            updateTime = updateTime ?: throw JsonDataException("Required property 'updateTime' missing at ${reader.path}"),
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
            smart = smart ?: throw JsonDataException("Required property 'smart' missing at ${reader.path}")
        )
    }

    /**
     * Writing a null Data throws here; a nullable list element needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: CollectionResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collectId")
        intAdapter.toJson(writer, value.collectId)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("contentProper")
        stringAdapter.toJson(writer, value.contentProper)
        writer.name("conName")
        stringAdapter.toJson(writer, value.conName)
        writer.name("cpId")
        intAdapter.toJson(writer, value.cpId)
        writer.name("conId")
        intAdapter.toJson(writer, value.conId)
        writer.name("conArgsId")
        stringAdapter.toJson(writer, value.conArgsId)
        writer.name("conImg")
        stringAdapter.toJson(writer, value.conImg)
        writer.name("cataName")
        stringAdapter.toJson(writer, value.cataName)
        writer.name("updateTime")
        longAdapter.toJson(writer, value.updateTime)
        writer.name("status")
        // status and smart are written according to their runtime type, so a status that was read
        // as 1 is written back as 1.0.
        anyAdapter.toJson(writer, value.status)
        writer.name("smart")
        anyAdapter.toJson(writer, value.smart)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CollectionResponse.Data)"
}
