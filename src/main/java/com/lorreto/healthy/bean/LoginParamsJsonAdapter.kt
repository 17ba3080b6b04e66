/*
 * Converts LoginParams to and from a JSON object with the keys captcha_token, passMd5ed, password
 * and username. fromJson reads the object key by key into nullable locals and builds LoginParams
 * only after endObject, so all four keys must be present. toJson writes the same four keys in a
 * fixed order, using one shared String adapter and one Boolean adapter.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginParamsJsonAdapter(moshi: Moshi) : JsonAdapter<LoginParams>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 3
     * branches in fromJson; for example, "password" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("captcha_token", "passMd5ed", "password", "username")
    /**
     * With nonNull, a JSON null in any of these fields fails with JsonDataException instead of
     * being read as null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java).nonNull()

    override fun fromJson(reader: JsonReader): LoginParams {
        var captchaToken: String? = null
        var passMd5ed: Boolean? = null
        var password: String? = null
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. A key not in
            // options, such as "remember", yields -1.
            when (reader.selectName(options)) {
                0 -> captchaToken = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'captchaToken' was null at " + reader.path)
                1 -> passMd5ed = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'passMd5ed' was null at " + reader.path)
                2 -> password = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'password' was null at " + reader.path)
                3 -> username = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'username' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skip calls are needed: skipName drops the key, and skipValue drops its
                    // whole value, nested or not, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null. The first such field in this order
        // throws, and the path then points at the finished object.
        return LoginParams(
            captchaToken = captchaToken ?: throw JsonDataException("Required property 'captchaToken' missing at " + reader.path),
            passMd5ed = passMd5ed ?: throw JsonDataException("Required property 'passMd5ed' missing at " + reader.path),
            password = password ?: throw JsonDataException("Required property 'password' missing at " + reader.path),
            username = username ?: throw JsonDataException("Required property 'username' missing at " + reader.path)
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginParams?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("captcha_token")
        stringAdapter.toJson(writer, value.captchaToken)
        writer.name("passMd5ed")
        booleanAdapter.toJson(writer, value.passMd5ed)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    /**
     * The 35 only sets the builder's starting capacity; the resulting text is the same either way.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoginParams").append(')')
    }
}
