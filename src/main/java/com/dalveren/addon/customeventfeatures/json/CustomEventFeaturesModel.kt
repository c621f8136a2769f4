/*
 * Holds the custom event fields parsed from JavaScript JSON, each nullable and matched to the key
 * given in its SerializedName annotation.
 */
package com.dalveren.addon.customeventfeatures.json

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class CustomEventFeaturesModel(
    @SerializedName("eventType")
    val eventType: Int?,
    @SerializedName("dimensions")
    val dimensions: List<String>?,
    @SerializedName("values")
    val values: List<Double>?
) : Jsonable()
