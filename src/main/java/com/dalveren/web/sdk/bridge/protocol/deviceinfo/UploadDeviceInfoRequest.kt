/*
 * JSON request body naming optional device-info categories and the source that triggered the
 * upload, with equality written by hand for the nullable array.
 */
package com.dalveren.web.sdk.bridge.protocol.deviceinfo

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class UploadDeviceInfoRequest(
    @SerializedName("categories")
    val categories: Array<String>?,
    @SerializedName("triggerSource")
    val triggerSource: String
) : Jsonable() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as UploadDeviceInfoRequest

        // Only categories take part, so two requests differing just in triggerSource compare
        // equal, and a null array matches only another null array.
        if (categories != null) {
            if (other.categories == null) return false
            if (!categories.contentEquals(other.categories)) return false
        } else if (other.categories != null) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Hashes categories alone, matching equals, so a null array hashes to 0.
        return categories?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        return "UploadDeviceInfoRequest(categories=${categories.contentToString()}, " +
            "triggerSource=$triggerSource)"
    }
}
