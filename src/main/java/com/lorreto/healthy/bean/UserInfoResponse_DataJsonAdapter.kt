/*
 * Converts the user-detail JSON object to and from UserInfoResponse.Data through Moshi. Fifteen
 * keys are read into nullable locals in any order, and unknown keys are skipped. The Data value is
 * built only after the object closes, and it requires every key to have been present with a
 * non-null value. bornDate and mobilePhone are read as Long, age as Int, and all other keys,
 * including weight and height, as String. Writing always emits all fifteen keys in the order of
 * options.
 */
package com.lorreto.healthy.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfoResponse.Data>() {
  /**
   * Each name's position (0 to 14) is the branch number in fromJson's when. Reordering, inserting
   * or removing a name without renumbering the branches would store values under the wrong
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fetationStatus", "liver", "idCard",
      "sex", "weight", "allergy", "bornDate", "userName", "userId", "cover", "kidney", "mobilePhone",
      "medicalHistory", "age", "height")

  /**
   * One shared String adapter serves eleven of the keys. Moshi's nextString also accepts a JSON
   * number, so "weight": 60.5 is stored as the string "60.5".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Used only for bornDate and mobilePhone, so these must be JSON integers that fit in a Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

  /**
   * Used only for age. A number outside Int range, such as 3000000000, or a fraction such as 30.5,
   * fails while reading instead of being truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  /**
   * Each local starts as null, and null marks a key not yet seen. This lets the final step tell a
   * missing key apart from a present one.
   */
  override fun fromJson(reader: JsonReader): UserInfoResponse.Data {
    var fetationStatus: String? = null
    var liver: String? = null
    var idCard: String? = null
    var sex: String? = null
    var weight: String? = null
    var allergy: String? = null
    var bornDate: Long? = null
    var userName: String? = null
    var userId: String? = null
    var cover: String? = null
    var kidney: String? = null
    var mobilePhone: Long? = null
    var medicalHistory: String? = null
    var age: Int? = null
    var height: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The when has no else branch because selectName returns only an index from 0 to 14 or -1.
      when (reader.selectName(options)) {
        // A JSON null in any known key raises JsonDataException naming that key and path, instead
        // of leaving the local null.
        0 -> fetationStatus = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'fetationStatus' was null at ${reader.path}")
        1 -> liver = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'liver' was null at ${reader.path}")
        2 -> idCard = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'idCard' was null at ${reader.path}")
        3 -> sex = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sex' was null at ${reader.path}")
        4 -> weight = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'weight' was null at ${reader.path}")
        5 -> allergy = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'allergy' was null at ${reader.path}")
        6 -> bornDate = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'bornDate' was null at ${reader.path}")
        7 -> userName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userName' was null at ${reader.path}")
        8 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userId' was null at ${reader.path}")
        9 -> cover = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'cover' was null at ${reader.path}")
        10 -> kidney = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'kidney' was null at ${reader.path}")
        11 -> mobilePhone = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'mobilePhone' was null at ${reader.path}")
        12 -> medicalHistory = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'medicalHistory' was null at ${reader.path}")
        13 -> age = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'age' was null at ${reader.path}")
        14 -> height = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'height' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object must be closed before the required-key checks. As a result, a missing key is
    // reported only after the entire object has been read.
    reader.endObject()
    // Checks run in argument order, so for an object missing only 'age' and 'height', the
    // exception names 'age'.
    return UserInfoResponse.Data(
        fetationStatus = fetationStatus ?: throw JsonDataException(
            "Required property 'fetationStatus' missing at ${reader.path}"),
        liver = liver ?: throw JsonDataException("Required property 'liver' missing at ${reader.path}"),
        idCard = idCard ?: throw JsonDataException("Required property 'idCard' missing at ${reader.path}"),
        sex = sex ?: throw JsonDataException("Required property 'sex' missing at ${reader.path}"),
        weight = weight ?: throw JsonDataException("Required property 'weight' missing at ${reader.path}"),
        allergy = allergy ?: throw JsonDataException("Required property 'allergy' missing at ${reader.path}"),
        bornDate = bornDate ?: throw JsonDataException("Required property 'bornDate' missing at ${reader.path}"),
        userName = userName ?: throw JsonDataException("Required property 'userName' missing at ${reader.path}"),
        userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}"),
        cover = cover ?: throw JsonDataException("Required property 'cover' missing at ${reader.path}"),
        kidney = kidney ?: throw JsonDataException("Required property 'kidney' missing at ${reader.path}"),
        mobilePhone = mobilePhone ?: throw JsonDataException(
            "Required property 'mobilePhone' missing at ${reader.path}"),
        medicalHistory = medicalHistory ?: throw JsonDataException(
            "Required property 'medicalHistory' missing at ${reader.path}"),
        age = age ?: throw JsonDataException("Required property 'age' missing at ${reader.path}"),
        height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}")
    )
  }

  /**
   * A null value throws NullPointerException. A nullable field holding Data needs this adapter
   * wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: UserInfoResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even if its string is empty, so a value read and written back yields
    // the same fifteen keys, with any unknown keys from the input dropped.
    writer.beginObject()
    writer.name("fetationStatus")
    stringAdapter.toJson(writer, value.fetationStatus)
    writer.name("liver")
    stringAdapter.toJson(writer, value.liver)
    writer.name("idCard")
    stringAdapter.toJson(writer, value.idCard)
    writer.name("sex")
    stringAdapter.toJson(writer, value.sex)
    writer.name("weight")
    stringAdapter.toJson(writer, value.weight)
    writer.name("allergy")
    stringAdapter.toJson(writer, value.allergy)
    writer.name("bornDate")
    longAdapter.toJson(writer, value.bornDate)
    writer.name("userName")
    stringAdapter.toJson(writer, value.userName)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("kidney")
    stringAdapter.toJson(writer, value.kidney)
    writer.name("mobilePhone")
    longAdapter.toJson(writer, value.mobilePhone)
    writer.name("medicalHistory")
    stringAdapter.toJson(writer, value.medicalHistory)
    writer.name("age")
    intAdapter.toJson(writer, value.age)
    writer.name("height")
    stringAdapter.toJson(writer, value.height)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserInfoResponse.Data)"
}
