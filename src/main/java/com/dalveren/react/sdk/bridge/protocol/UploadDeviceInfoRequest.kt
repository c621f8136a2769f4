/*
 * Holds an optional array of category names and a trigger source. It overrides equals and hashCode
 * because a data class compares array properties by reference.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class UploadDeviceInfoRequest(
    @SerializedName("categories")
    val categories: Array<String>?,
    @SerializedName("triggerSource")
    val triggerSource: String
) : Jsonable() {

    // Equality looks only at the categories, compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so subclass instances never compare equal.
        if (javaClass != other?.javaClass) return false

        other as UploadDeviceInfoRequest

        // Two null arrays count as equal, while one null and one non-null do not.
        if (categories != null) {
            if (other.categories == null) return false
            if (!categories.contentEquals(other.categories)) return false
        } else if (other.categories != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Agrees with equals: the hash comes from array content, is 0 for null categories, and
        // ignores triggerSource.
        return categories?.contentHashCode() ?: 0
    }
}
