/*
 * Reads and writes CloseTwoFactorBody as JSON through Moshi, with a non-null string adapter for
 * accountId and a non-null int adapter for ntfl. fromJson collects both values into nullable
 * locals while scanning keys and builds the body only after endObject. An explicit null or a
 * missing key therefore raises JsonDataException. toJson emits accountId, then ntfl.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Generated Moshi adapter for CloseTwoFactorBody
internal class CloseTwoFactorBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CloseTwoFactorBody>() {
    /**
     * Index 0 maps to accountId and 1 to ntfl; unlisted keys yield -1 and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId", "ntfl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    public override fun fromJson(reader: JsonReader): CloseTwoFactorBody {
        var accountId: String? = null
        // Boxed Int, so null means ntfl has not been seen yet; a value of zero counts as present
        // and passes.
        var ntfl: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'accountId' was null at ${reader.path}")
                1 -> ntfl = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ntfl' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"ntfl":0,"accountId":"a"} parses whatever the key order, giving accountId "a"
        // and ntfl 0.
        return CloseTwoFactorBody(
            accountId = accountId ?: throw JsonDataException("Required property 'accountId' missing at ${reader.path}"),
            ntfl = ntfl ?: throw JsonDataException("Required property 'ntfl' missing at ${reader.path}")
        )
    }

    public override fun toJson(writer: JsonWriter, value: CloseTwoFactorBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("ntfl")
        intAdapter.toJson(writer, value.ntfl)
        writer.endObject()
    }

    /**
     * The capacity of 45 exceeds the 40 characters appended.
     */
    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("CloseTwoFactorBody").append(')')
        }
}
