/*
 * JSON envelope for the login check; the boolean input is only used to derive the serialized data
 * and status fields.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

data class IsLoggedInResponse(
    @SerializedName("error")
    val error: Int = 0,
    @SerializedName("errorMessage")
    val errorMessage: String? = "",
    @Transient
    val isLoggedIn: Boolean = false,
    @SerializedName("data")
    val data: IsLoggedInInfo = IsLoggedInInfo(isLoggedIn),
    @SerializedName("status")
    val status: Int = if (isLoggedIn) 1 else 0
)
