/*
 * Reads and writes LoginResponse.Data as a JSON object with the keys sendTo, normal_login_token
 * and username, all of them non-null strings. fromJson collects each value into a nullable local,
 * skips unknown keys, and builds Data after endObject, so an absent or null field raises
 * JsonDataException. toJson emits the same three keys in a fixed order through a single String
 * adapter.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse.Data>() {
    /**
     * selectName returns the index in this list, so the order must match the 0 to 2 branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sendTo", "normal_login_token", "username")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): LoginResponse.Data {
        var sendTo: String? = null
        var normal_login_token: String? = null
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sendTo = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'sendTo' was null at " + reader.path)
                // The JSON key and the Kotlin property share the name normal_login_token, so no
                // renaming happens.
                1 -> normal_login_token = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'normal_login_token' was null at " + reader.path)
                // If a key is repeated, the last value read wins.
                2 -> username = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'username' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This step catches absent keys. For example, {"sendTo":"x","username":"u"} has no token,
        // so it throws "Required property 'normal_login_token' missing".
        return LoginResponse.Data(
            sendTo = sendTo ?: throw JsonDataException("Required property 'sendTo' missing at " + reader.path),
            normal_login_token = normal_login_token ?: throw JsonDataException("Required property 'normal_login_token' missing at "
                    + reader.path),
            username = username ?: throw JsonDataException("Required property 'username' missing at " + reader.path)
        )
    }

    /**
     * A null value throws NullPointerException; callers that need to write null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LoginResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendTo")
        stringAdapter.toJson(writer, value.sendTo)
        writer.name("normal_login_token")
        stringAdapter.toJson(writer, value.normal_login_token)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginResponse.Data").append(')')
    }
}
