package com.dalveren.app.util

import java.net.URLDecoder

object UrlUtils {

    /**
     * The query of [url] (the text after its first '?', up to any '#') as name to value, both
     * URL-decoded. A name without '=' maps to "", and a repeated name keeps its last value.
     */
    @JvmStatic
    fun parseQueryParams(url: String): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        val start = url.indexOf('?')
        if (start < 0) {
            return params
        }
        val query = url.substring(start + 1).substringBefore('#')
        for (pair in query.split("&")) {
            if (pair.isEmpty()) {
                continue
            }
            val eq = pair.indexOf('=')
            val name = if (eq < 0) pair else pair.substring(0, eq)
            val value = if (eq < 0) "" else pair.substring(eq + 1)
            params[decode(name)] = decode(value)
        }
        return params
    }

    private fun decode(text: String): String =
        try {
            URLDecoder.decode(text, "UTF-8")
        } catch (e: IllegalArgumentException) {
            text
        }
}
