/*
 * Holds a list of MappingWithVersion entries, each carrying its own version range.
 */
package com.dalveren.app.data.store.setting

data class RemoteCleanupCallbackConfigWithVersion(
    val mappingsWithVersion: List<MappingWithVersion>
) {
    companion object {
        @JvmField
        val DEFAULT = RemoteCleanupCallbackConfigWithVersion(emptyList())
    }
}
