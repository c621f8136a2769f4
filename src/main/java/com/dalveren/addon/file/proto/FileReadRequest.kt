/*
 * Gson-mapped request with a nullable id and a nullable integer length, both defaulting to null.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileReadRequest(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("length")
        val length: Int? = null
)
