/*
 * Wraps those four body-part scores, which Gson reads from the JSON key "confidences".
 */
package com.dalveren.feeds.mediapick.data

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class Confidence(
    @SerializedName("confidences")
    val confidence: BodyPartDetectResult
) : Jsonable()
