/*
 * Gson TypeAdapter that reads any JSON value into plain objects by recursing on the next token.
 * Arrays become mutable lists, objects become insertion-ordered LinkedTreeMaps, and numbers become
 * a Long when they fit and a Double otherwise. Writing is passed to Gson's default adapter for
 * Any.
 */
package com.dalveren.addon.bitracker.impl.util

import android.util.MalformedJsonException
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ObjectTypeAdapter : TypeAdapter<Any>() {

    /**
     * The delegate comes from a fresh default Gson, so writes ignore the settings of the Gson this
     * adapter is registered in.
     */
    private val delegate = Gson().getAdapter(Any::class.java)

    override fun write(out: JsonWriter, value: Any?) {
        delegate.write(out, value)
    }

    override fun read(`in`: JsonReader): Any? {
        // Branches on the token ordinal: array, object, string, number, boolean, null
        return when (`in`.peek()?.ordinal) {
            0 -> {
                val list = mutableListOf<Any?>()
                `in`.beginArray()
                while (`in`.hasNext()) {
                    list.add(read(`in`))
                }
                `in`.endArray()
                list
            }
            2 -> {
                val map = LinkedTreeMap<String, Any?>()
                `in`.beginObject()
                while (`in`.hasNext()) {
                    val name = `in`.nextName()
                    val value = read(`in`)
                    // A repeated key overwrites the earlier value, so {"a":1,"a":2} yields a=2.
                    map[name] = value
                }
                `in`.endObject()
                map
            }
            5 -> `in`.nextString()
            6 -> {
                // Numbers are read as text so that integers keep full precision. "42" becomes 42L,
                // while "1.5", "1e3" or a value too large for Long fails toLong and becomes a
                // Double such as 1.5 or 1000.0.
                val value = `in`.nextString()
                try {
                    return value.toLong()
                } catch (ignore: NumberFormatException) {
                }
                try {
                    val n = value.toDouble()
                    // Non-finite values are rejected unless the reader is lenient.
                    if ((n.isInfinite() || n.isNaN()) && !`in`.isLenient) {
                        // This MalformedJsonException is not a NumberFormatException, so it
                        // escapes the catch below. Number text that cannot be parsed at all is
                        // wrapped in a JsonParseException instead.
                        throw MalformedJsonException("JSON forbids NaN and infinities: $n")
                    }
                    return n
                } catch (e: NumberFormatException) {
                    throw JsonParseException("Cannot parse $value", e)
                }

            }
            7 -> `in`.nextBoolean()
            8 -> {
                `in`.nextNull()
                null
            }
            else -> throw IllegalStateException()
        }
    }
}
