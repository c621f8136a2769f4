/*
 * Gson response holding cookies as a JsonObject, empty when no argument is given.
 */
package com.dalveren.addon.cookies.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class GetCookiesResponse(
    @SerializedName("cookies")
    val cookies: JsonObject = JsonObject()
)
