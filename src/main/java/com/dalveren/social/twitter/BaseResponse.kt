/*
 * Generic reply envelope: an integer error code, an optional message and an optional typed
 * payload.
 */
package com.dalveren.social.twitter

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("error") var error: Int,
    @SerializedName("error_msg") var errorMsg: String?,
    @SerializedName("data") var data: T?,
)
