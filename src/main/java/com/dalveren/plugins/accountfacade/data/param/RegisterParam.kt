/*
 * Holds the inputs for registration as a BaseJsonBean, covering phone, OTP, captcha, session and
 * paging fields in one flat object.
 */
package com.dalveren.plugins.accountfacade.data.param

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean

/**
 * Only phoneNumber and countryCode are required. isOtpEnabled defaults to true and isCallEnabled
 * defaults to false, while every other field defaults to null. All the defaults can still be
 * passed as null explicitly.
 */
class RegisterParam(
    val phoneNumber: String,
    val countryCode: Int,
    val otpLength: Int? = null,
    val retryCount: Int? = null,
    val attemptCount: Int? = null,
    val captchaToken: String? = null,
    val deviceId: String? = null,
    val sessionToken: String? = null,
    val channel: String? = null,
    val isOtpEnabled: Boolean? = true,
    val isCallEnabled: Boolean? = false,
    val username: String? = null,
    val verificationType: Int? = null,
    val ids: IntArray? = null,
    val pageSize: Int? = null,
    val otpType: String? = null,
    val timeout: Int? = null
) : BaseJsonBean()
