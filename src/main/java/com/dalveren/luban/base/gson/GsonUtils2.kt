/*
 * Provides two shared Gson instances and wrappers that swallow errors. Both instances skip
 * transient and static fields and, as Gson does by default, omit null fields. GSON_WITHOUT_NULLS
 * also disables HTML escaping.
 */
package com.dalveren.luban.base.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.luban.base.logger.LubanLogger
import java.lang.reflect.Modifier

object GsonUtils2 {
    @JvmField
    val GSON: Gson
    @JvmField
    val GSON_WITHOUT_NULLS: Gson

    init {
        val SERIALIZER = GsonBuilder()
        with(SERIALIZER) {
            excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
        }
        GSON = SERIALIZER.create()

        val SERIALIZER_WITHOUT_NULLS = GsonBuilder()
        with(SERIALIZER_WITHOUT_NULLS) {
            disableHtmlEscaping()
            excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
        }
        GSON_WITHOUT_NULLS = SERIALIZER_WITHOUT_NULLS.create()
    }

    fun toJson(any: Any?): String {
        // Any serialization exception yields an empty string.
        return runCatching {
            GSON.toJson(any)
        }.getOrDefault("")
    }

    fun toJsonObject(json: String): JsonObject? {
        return runCatching {
            // asJsonObject throws when the top level is not an object, e.g. "[1]", so arrays and
            // primitives also end in null after the error is logged.
            JsonParser.parseString(json).asJsonObject
        }.onFailure {
            LubanLogger.error("GsonExtension", "[safelyMap] error:", it)
        }.getOrNull()
    }
}
