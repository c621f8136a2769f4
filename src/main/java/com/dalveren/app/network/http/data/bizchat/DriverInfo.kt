package com.dalveren.app.network.http.data.bizchat

import com.google.gson.annotations.SerializedName

/**
 * A delivery driver as a biz conversation shows them: name, avatar and phone number.
 */
data class DriverInfo(
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?
)
