package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The members of a JSON object as a map, in their order, for the BI tracker calls that take their
 * data as a map.
 */
fun JsonObject.toMap(): Map<String, JsonElement> =
    entrySet().associateTo(LinkedHashMap()) { it.key to it.value }
