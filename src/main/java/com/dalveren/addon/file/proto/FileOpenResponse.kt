/*
 * Jsonable reply holding a private id and path, both nullable and serialized under the keys id and
 * path.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class FileOpenResponse(
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("path")
        private val path: String? = null,
) : Jsonable()
