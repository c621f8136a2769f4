/*
 * Gson-serialised trio of nullable file names, used as the path payload that cancelDownload
 * returns.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class FilePathDict(@SerializedName("modelName") val modelName: String?,
                        @SerializedName("licenseName") val licenseName: String?,
                        @SerializedName("configName") val configName: String?) : Jsonable()
