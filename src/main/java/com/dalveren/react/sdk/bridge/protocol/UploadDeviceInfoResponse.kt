/*
 * Holds one task id, which Gson maps to the JSON key taskID.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class UploadDeviceInfoResponse(
    @SerializedName("taskID")
    val taskId: String
) : Jsonable()
