/*
 * Jsonable reply with one private nullable string, serialized under JSON key response.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class FileResponse(
        @SerializedName("response")
        private val response: String? = null,
) : Jsonable()
