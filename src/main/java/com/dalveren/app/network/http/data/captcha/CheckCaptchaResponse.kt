/*
 * Adds to BaseResponse a nullable CheckCaptchaData read from the "data" key.
 */
package com.dalveren.app.network.http.data.captcha

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class CheckCaptchaResponse(
    @SerializedName("data")
    val data: CheckCaptchaData?,
) : BaseResponse()
