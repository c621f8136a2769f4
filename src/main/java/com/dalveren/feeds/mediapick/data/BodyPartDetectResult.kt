/*
 * Gson-mapped scores for face, hand, upper body and lower body, each read from the JSON key of the
 * same name.
 */
package com.dalveren.feeds.mediapick.data

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class BodyPartDetectResult(
    @SerializedName("face")
    val face: Float,

    @SerializedName("hand")
    val hand: Float,

    @SerializedName("upperBody")
    val upperBody: Float,

    @SerializedName("lowerBody")
    val lowerBody: Float
) : Jsonable()
