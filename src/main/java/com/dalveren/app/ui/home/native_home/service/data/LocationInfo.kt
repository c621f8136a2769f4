/*
 * Holds a device location and its address lines, and exposes the coordinates as strings and the
 * lines as JSON array text.
 */
package com.dalveren.app.ui.home.native_home.service.data

import android.location.Location

data class LocationInfo2(
    val location: Location?,
    val address: List<String>
) {
    /**
     * This is an empty string when there is no location, and longitude does the same.
     */
    val latitude: String
        get() = location?.latitude?.toString() ?: ""

    val longitude: String
        get() = location?.longitude?.toString() ?: ""

    // Address lines as a JSON string array
    val addressJson: String
        get() {
            var jsonStr = "[]"
            // Each line is quoted as it stands, so lines A and B give ["A","B"] and no lines give
            // [].
            if (address.isNotEmpty()) {
                val stringBuilder = StringBuilder("[")
                for (i in address.indices) {
                    stringBuilder.append("\"${address[i]}\"")
                    if (i != address.lastIndex) {
                        stringBuilder.append(",")
                    }
                }
                stringBuilder.append("]")
                jsonStr = stringBuilder.toString()
            }
            return jsonStr
        }
}
