/*
 * Carries a screenshot event's numeric code and message, serialized by Gson under the keys error
 * and message.
 */
package com.dalveren.addon.screenshot

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ScreenshotEvent(
    @SerializedName("error")
    private val code: Int,
    @SerializedName("message")
    private val message: String
) : Jsonable()
