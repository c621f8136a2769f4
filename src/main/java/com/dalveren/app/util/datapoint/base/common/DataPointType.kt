package com.dalveren.app.util.datapoint.base.common

/**
 * The data groups an upload request can ask for; a request's category names them
 * case-insensitively (for example "location").
 */
enum class DataPointType {
    HIGH_FREQUENCY,
    MIDDLE_FREQUENCY,
    LOW_FREQUENCY,
    INSTALLED_APP,
    NOTIFICATION,
    PERMISSION_STATUS,
    LOCATION;

    companion object {
        /** The group a category names, or null for a category that names none. */
        @JvmStatic
        fun fromCategory(category: String?): DataPointType? =
            values().firstOrNull { it.name.equals(category, ignoreCase = true) }
    }
}
