/*
 * Describes one device-info collection job: which categories to collect, what triggered it, its
 * task id and the listener for its events.
 */
package com.dalveren.app.util.datapoint.module

data class DeviceInfoRequest(
    val categories: Array<String>?,
    @JvmField val triggerSource: String,
    @JvmField val taskId: String,
    @JvmField val eventListener: DeviceInfoCollector,
) {
    /**
     * Equality and hashing use only categories, compared by array content. Requests with the same
     * categories but different task ids or sources are therefore equal, and a null categories
     * array equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceInfoRequest

        if (categories != null) {
            if (other.categories == null) return false
            if (!categories.contentEquals(other.categories)) return false
        } else if (other.categories != null) return false

        return true
    }

    override fun hashCode(): Int {
        return categories?.contentHashCode() ?: 0
    }
}
