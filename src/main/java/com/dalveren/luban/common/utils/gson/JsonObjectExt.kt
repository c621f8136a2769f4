package com.dalveren.luban.common.utils.gson

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Typed reads of one key of a Gson object: null when the key is missing, JSON null, not a
 * primitive or not convertible to the type asked for.
 */
private inline fun <T> JsonObject.primitive(key: String, read: (JsonPrimitive) -> T): T? {
    val element = get(key)
    if (element == null || !element.isJsonPrimitive) return null
    return try {
        read(element.asJsonPrimitive)
    } catch (e: RuntimeException) {
        null
    }
}

fun JsonObject.optLong(key: String): Long? = primitive(key) { it.asLong }

fun JsonObject.getInt(key: String): Int? = primitive(key) { it.asInt }

fun JsonObject.getBoolean(key: String): Boolean? =
    primitive(key) { if (it.isBoolean) it.asBoolean else it.asString.toBooleanStrictOrNull() }
