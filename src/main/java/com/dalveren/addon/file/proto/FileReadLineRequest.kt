/*
 * Gson-mapped request whose only field is a nullable id under key id.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileReadLineRequest(
        @SerializedName("id")
        val id: String? = null,
)
