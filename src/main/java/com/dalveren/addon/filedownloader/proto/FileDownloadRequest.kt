/*
 * Gson-mapped download parameters. Only url is checked by the bridge, and the other fields fall
 * back when null.
 */
package com.dalveren.addon.filedownloader.proto

import com.google.gson.annotations.SerializedName

data class FileDownloadRequest(
    @SerializedName("url")
    val url: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("fileName")
    val fileName: String?,
)
