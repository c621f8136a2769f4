/*
 * Sealed result type for the login nonce request; each subclass fixes how the shared error,
 * message and data fields are filled.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

sealed class LoginNonceResponse(
    @SerializedName("error")
    val errorCode: Int,
    @SerializedName("errorMessage")
    val errorMessage: String?,
    @SerializedName("data")
    val data: LoginNonceResponseData?
) : Jsonable() {
    /**
     * Success always carries error 0, a null message and non-null data.
     */
    class LoginNonceSuccess(data: LoginNonceResponseData) : LoginNonceResponse(errorCode = 0,
        errorMessage = null,
        data = data)

    /**
     * Failure takes the caller's code; RNUserInfoModule uses 1, 2 and 3, and only code 1 passes
     * data.
     */
    class LoginNonceFailure(errorCode: Int,
                            errorMessage: String?,
                            data: LoginNonceResponseData? = null) : LoginNonceResponse(errorCode, errorMessage, data)
}
