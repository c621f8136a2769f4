/*
 * Gson model wrapping a mutable list of JSON objects under viewed_objects.
 */
package com.dalveren.pluginaccount.tracking.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ViewedObjects internal constructor(
    @SerializedName("viewed_objects") private val viewedObjects: MutableList<JsonObject>
)
