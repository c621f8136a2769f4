package com.dalveren.shopeenetwork.common.http

import java.nio.charset.Charset

/**
 * A media type such as "application/json; charset=utf-8", kept as its text.
 */
class HttpMediaType private constructor(val value: String, val type: String, val subtype: String) {

    /** The charset parameter, or null when there is none or it is unknown. */
    fun charset(): Charset? {
        val param = value.split(';').drop(1).map { it.trim() }
            .firstOrNull { it.startsWith("charset=", ignoreCase = true) } ?: return null
        return try {
            Charset.forName(param.substring("charset=".length).trim('"', '\''))
        } catch (e: Exception) {
            null
        }
    }

    override fun toString(): String = value

    override fun equals(other: Any?): Boolean = other is HttpMediaType && other.value == value

    override fun hashCode(): Int = value.hashCode()

    companion object {
        /** Null when the text is not "type/subtype" with optional parameters. */
        @JvmStatic
        fun parse(value: String): HttpMediaType? = value.parseMediaType()

        @JvmStatic
        fun String.parseMediaType(): HttpMediaType? {
            val parts = substringBefore(';').trim().split('/')
            if (parts.size != 2 || parts[0].isBlank() || parts[1].isBlank()) {
                return null
            }
            return HttpMediaType(this, parts[0].lowercase(), parts[1].lowercase())
        }

        /** Throws IllegalArgumentException when the text is no media type. */
        @JvmStatic
        fun String.toHttpMediaType(): HttpMediaType =
            parseMediaType() ?: throw IllegalArgumentException("No media type: $this")
    }
}
