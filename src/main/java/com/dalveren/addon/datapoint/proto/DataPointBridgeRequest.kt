/*
 * The JSON request naming which content types to collect. Its list is null when no value has been
 * assigned.
 */
package com.dalveren.addon.datapoint.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

class DataPointBridgeRequest : Jsonable() {
    @SerializedName(value = "contentTypes")
    var contentTypes: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        // Lists compare element by element and in order, so the same types in a different order
        // are not equal.
        other is DataPointBridgeRequest -> this.contentTypes == other.contentTypes
        else -> false
    }

    override fun hashCode(): Int = contentTypes?.hashCode() ?: 0

    override fun toString(): String = "DataPointBridgeRequest(contentTypes=$contentTypes)"
}
