/*
 * Holds the list of viewed objects as raw JSON objects, which Gson writes under the key
 * viewed_objects.
 */
package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ImpressionData(
    @SerializedName("viewed_objects")
    private val viewedObjects: List<JsonObject>
)
