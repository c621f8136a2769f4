/*
 * Holds a serializable path and size pair; the storage collector fills it with a root-relative
 * path and a size in KB.
 */
package com.dalveren.app.util.device.storage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class SimpleFileSnapshot(
        @SerializedName("path") private val path: String,
        @SerializedName("size") private val size: Long
) : Serializable
