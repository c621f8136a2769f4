package com.dalveren.marketplacecomponents.jsont

import org.json.JSONObject

/**
 * A JSON-T element: one parsed JSON value (JSONObject, JSONArray, String, number, boolean or null)
 * that JsonTParser resolves against an object dictionary.
 */
data class JsonTemplate(val value: Any?) {

    /** The value as a JSON object; a JSON string is parsed, anything else fails. */
    fun toJsonObject(): JSONObject = when (value) {
        is JSONObject -> value
        is String -> JSONObject(value)
        else -> throw IllegalStateException(
            "JSON-T value is not a JSON object: ${value?.javaClass?.simpleName}",
        )
    }
}
