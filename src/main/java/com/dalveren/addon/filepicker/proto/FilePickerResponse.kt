/*
 * Wraps picked files in a Jsonable whose Gson JSON key is files.
 */
package com.dalveren.addon.filepicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class FilePickerResponse(
    @SerializedName(value = "files") val files: List<FileData>
) : Jsonable()
