/*
 * Gson-mapped request carrying one nullable id under JSON key id.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileCloseRequest(
        @SerializedName("id")
        val id: String? = null,
)
