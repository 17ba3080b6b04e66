/*
 * Converts RegisterBody to and from a JSON object with four required string fields. fromJson
 * matches each key against the options table, so keys can arrive in any order and unknown keys are
 * skipped. Absent keys are rejected only after the whole object has been read. toJson writes the
 * same four keys in a fixed order and refuses a null value.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RegisterBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterBody>() {

  /**
   * The index of each name here is the branch number in fromJson, so reordering these names
   * without reordering the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "verifyCode",
      "loginBusi")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RegisterBody").append(')') }

  override fun fromJson(reader: JsonReader): RegisterBody {
    // Each local stays null until its key is read, so a null after the loop means the key never
    // appeared.
    var username: String? = null
    var password: String? = null
    var verifyCode: String? = null
    var loginBusi: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the name's index in options, or -1 for any other name; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'username' was null at ${reader.path}")
        1 -> password = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'password' was null at ${reader.path}")
        2 -> verifyCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'verifyCode' was null at ${reader.path}")
        3 -> loginBusi = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'loginBusi' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so when several keys are absent the error names the first: an
    // object holding only password reports 'username'.
    return RegisterBody(
        username = username ?: throw JsonDataException(
            "Required property 'username' missing at ${reader.path}"),
        password = password ?: throw JsonDataException(
            "Required property 'password' missing at ${reader.path}"),
        verifyCode = verifyCode ?: throw JsonDataException(
            "Required property 'verifyCode' missing at ${reader.path}"),
        loginBusi = loginBusi ?: throw JsonDataException(
            "Required property 'loginBusi' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is fixed and does not depend on the order the fields were read in.
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("verifyCode")
    stringAdapter.toJson(writer, value.verifyCode)
    writer.name("loginBusi")
    stringAdapter.toJson(writer, value.loginBusi)
    writer.endObject()
  }
}
