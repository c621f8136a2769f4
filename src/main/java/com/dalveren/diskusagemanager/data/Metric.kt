package com.dalveren.diskusagemanager.data

import com.google.gson.annotations.SerializedName

data class Metric(
    @SerializedName("directory") val directory: String,
    @SerializedName("folderInfo") val folderInfo: FolderInfo,
    @SerializedName("cleanup_reason") val reason: String
) {

    /**
     * Equality and hashCode use only directory, so a set keeps one Metric per directory whatever
     * its folderInfo or reason.
     */
    override fun equals(other: Any?): Boolean {
        // Check if the other object is of the same class
        if (other !is Metric) return false

        // Compare based on the `directory` attribute
        return directory == other.directory
    }

    override fun hashCode(): Int {
        return directory.hashCode()
    }
}
