/*
 * Pairs a nullable Uri and key, with no Gson key annotations.
 */
package com.dalveren.app.network.http.data.captcha

import android.net.Uri

data class GetCaptchaResponse(
    val uri: Uri?,
    val captchaKey: String?,
)
