/*
 * Gson adapter that stores a ByteString as a base64 JSON string and reads it back.
 */
package com.dalveren.android.pluginchat.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

class ByteStringTypeAdapter : TypeAdapter<ByteString>() {

    override fun read(reader: JsonReader?): ByteString {
        if (reader?.peek() == JsonToken.NULL) {
            reader?.nextNull()
            return ByteString.EMPTY
        }
        // JSON null and strings that do not decode as base64 both read as ByteString.EMPTY; a null
        // value is written as an empty string.
        return reader?.nextString()?.decodeBase64() ?: ByteString.EMPTY
    }

    override fun write(writer: JsonWriter?, value: ByteString?) {
        val byteString = value?.base64() ?: ""
        writer?.value(byteString)
    }
}
