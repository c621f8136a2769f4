package com.dalveren.datapoint.model

import com.google.gson.annotations.SerializedName

/** The state of each permission the app reports. */
data class PermissionStatusInfo(
    @SerializedName("status") val status: List<PermissionStatus>
)
