/*
 * JSON response holding only a task ID, serialized under the key taskID.
 */
package com.dalveren.web.sdk.bridge.protocol.deviceinfo

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class UploadDeviceInfoResponse(
    @SerializedName("taskID")
    val taskId: String
) : Jsonable()
