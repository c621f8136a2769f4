package com.dalveren.web.sdk.bridge.protocol.otp

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

/**
 * The one-time password read from an incoming SMS.
 */
class OtpResponse(
    @SerializedName("otp")
    val otp: String
) : Jsonable()
