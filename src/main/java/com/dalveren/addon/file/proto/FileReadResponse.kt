/*
 * Jsonable reply whose private response property is serialized under JSON key data, not response.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class FileReadResponse(
        @SerializedName("data")
        private val response: String? = null,
) : Jsonable()
