/*
 * Merges location fields into an existing JSON message payload and returns its UTF-8 bytes,
 * keeping any other keys already present.
 */
package com.dalveren.app.ui.chat2.utils

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okio.ByteString

object MessageJsonBuilder {
    @JvmStatic
    fun buildLocationPayload(
        origin: ByteString?,
        location: Int,
        isIntentPrediction: Boolean,
        content: String,
        isDefaultHq: Boolean,
    ): ByteString {
        // A null, malformed or non-object payload makes parsing throw, so the fields are then
        // written into a new empty object.
        val json = runCatching {
            JsonParser.parseString(origin?.utf8()).asJsonObject
        }.getOrDefault(JsonObject())
        json.addProperty("location", location)
        json.addProperty("content", content)
        json.addProperty("is_intent_prediction", if (isIntentPrediction) 1 else 0)
        json.addProperty("is_default_hq", if (isDefaultHq) 1 else 0)
        return ByteString.of(*json.toString().toByteArray())
    }
}
