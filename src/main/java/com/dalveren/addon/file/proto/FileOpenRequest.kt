/*
 * Gson-mapped request with a nullable file name and an integer access mode, both optional.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileOpenRequest(
        @SerializedName("fileName")
        val fileName: String? = null,
        @SerializedName("accessMode")
        val accessMode: Int? = null
)
