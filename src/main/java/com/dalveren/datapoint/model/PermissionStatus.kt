package com.dalveren.datapoint.model

import com.google.gson.annotations.SerializedName

/** One permission and its state: 2 granted, 1 denied after a request, 3 never asked. */
data class PermissionStatus(
    @SerializedName("label") val label: String,
    @SerializedName("status") val status: Int
)
