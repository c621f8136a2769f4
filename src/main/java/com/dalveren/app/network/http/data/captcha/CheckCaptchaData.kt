/*
 * Holds the captcha_token value Gson reads from a captcha check body.
 */
package com.dalveren.app.network.http.data.captcha

import com.google.gson.annotations.SerializedName

data class CheckCaptchaData(
    @SerializedName("captcha_token")
    val captchaToken: String?,
)
