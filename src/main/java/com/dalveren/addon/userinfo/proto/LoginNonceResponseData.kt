package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

/**
 * The data part of a login nonce response. A missing server code counts as 0 (success), as it
 * does for the app's other responses.
 */
class LoginNonceResponseData(result: LoginNonceResult) {
    @SerializedName("errorCode")
    val errorCode: Int = result.errorCode ?: 0

    @SerializedName("nonce")
    val nonce: String? = result.nonce
}
