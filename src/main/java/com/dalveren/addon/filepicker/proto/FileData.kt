/*
 * Gson-mapped record of one picked file: its uri and size.
 */
package com.dalveren.addon.filepicker.proto

import com.google.gson.annotations.SerializedName

data class FileData(
    @SerializedName(value = "uri") val uri: String,
    @SerializedName(value = "size") val size: Long,
)
