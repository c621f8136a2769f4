/*
 * Holds a file picker request that Gson parses from JSON.
 */
package com.dalveren.addon.filepicker.proto

import com.google.gson.annotations.SerializedName

data class FilePickerRequest(
    @SerializedName(value = "multipleSelection") var multipleSelection: Boolean,
    @SerializedName(value = "fileTypes") var fileTypes: List<String>?
) {
    /**
     * False when fileTypes is null or empty.
     */
    val hasFileTypes: Boolean
        get() = fileTypes?.isNotEmpty() ?: false
}
