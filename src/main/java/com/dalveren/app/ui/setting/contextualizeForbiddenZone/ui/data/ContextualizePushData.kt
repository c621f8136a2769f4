/*
 * Gson envelope pairing a type string with raw JSON data that stays unparsed and defaults to an
 * empty object.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.ui.data

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class ContextualizePushData(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("data")
    val data: JsonElement = JsonObject()
)
