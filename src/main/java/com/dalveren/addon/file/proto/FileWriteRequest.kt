/*
 * Gson-mapped request pairing a nullable id with a nullable data string to write.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileWriteRequest(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("data")
        val data: String? = null
)
