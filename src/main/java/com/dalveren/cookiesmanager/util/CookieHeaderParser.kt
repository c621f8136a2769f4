package com.dalveren.cookiesmanager.util

import java.util.Locale

internal object CookieHeaderParser {
    private val ALLOWED_ATTRIBUTES = setOf(
        "comment",
        "commenturl",
        "discard",
        "domain",
        "max-age",
        "path",
        "port",
        "secure",
        "httponly",
        "version",
        "expires"
    )

    // Drops cookie attributes (path, domain, expires, ...) and maps the remaining name=value pairs
    fun parseCookieHeader(cookieHeader: String): Map<String, String?> {
        return cookieHeader.split(";")
            .filter { it.isNotBlank() }
            .filterNot { attribute ->
                val trimmedCookieAttribute = attribute.trim()
                // startsWith also drops pairs whose names merely begin with an attribute word,
                // e.g. "pathname=x" as well as "path=/".
                ALLOWED_ATTRIBUTES.any {
                    trimmedCookieAttribute.lowercase(Locale.getDefault()).startsWith(it, ignoreCase = true)
                }
            }
            .associate { attribute ->
                val tupleIndex = attribute.indexOf("=")
                if (tupleIndex >= 0) {
                    // Splits at the first "="; keys are trimmed, so " a=1" maps "a" to
                    // "1". Later duplicates replace earlier ones.
                    attribute.substring(0, tupleIndex).trim() to attribute.substring(tupleIndex + 1)
                } else {
                    // A bare name without "=" maps to null.
                    attribute.trim() to null
                }
            }
    }
}
