package com.dalveren.httpdns.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Shared Gson; fromJson gives null for text that does not parse.
 */
object GsonUtil {
    @JvmField
    val GSON: Gson = Gson()

    @JvmStatic
    val gson: Gson
        get() = GSON

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            GSON.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }
}

object JsonUtils {
    @JvmStatic
    val gson: Gson
        get() = GsonUtil.GSON

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = GsonUtil.fromJson(json, type)

    @JvmStatic
    fun parse(json: String) = JsonParser.parseString(json)
}
