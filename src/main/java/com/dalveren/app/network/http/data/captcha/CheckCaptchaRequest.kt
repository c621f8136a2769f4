/*
 * Gson writes scenario and captcha as two non-null strings under matching keys.
 */
package com.dalveren.app.network.http.data.captcha

import com.google.gson.annotations.SerializedName

data class CheckCaptchaRequest(
    @SerializedName("scenario")
    val scenario: String,
    @SerializedName("captcha")
    val captcha: String,
)
