/*
 * Gson-mapped snapshot of one download session: its id, module names, integer status and error
 * codes, and Long byte counts. The two counts give a completion fraction when the total is
 * non-zero, e.g. 512 of 2048 bytes is 25%.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesGetDownloadSessionStatusResponse(
    @SerializedName("sessionId")
    val sessionId: Int,
    @SerializedName("moduleNames")
    val moduleNames: List<String>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("errorCode")
    val errorCode: Int,
    @SerializedName("bytesDownloaded")
    val bytesDownloaded: Long,
    @SerializedName("totalBytesToDownload")
    val totalBytesToDownload: Long
) : Jsonable()
