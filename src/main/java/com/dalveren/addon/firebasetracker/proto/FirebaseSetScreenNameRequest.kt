package com.dalveren.addon.firebasetracker.proto

import com.google.gson.annotations.SerializedName

/**
 * The request object for setScreenName
 */
data class FirebaseSetScreenNameRequest(
    @SerializedName("name") var name: String? = null
)
