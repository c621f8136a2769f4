package com.dalveren.addon.firebasetracker.proto

import com.google.gson.annotations.SerializedName

/**
 * The request object for trackAction
 */
data class FirebaseTrackActionRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("values") val values: String?
)
