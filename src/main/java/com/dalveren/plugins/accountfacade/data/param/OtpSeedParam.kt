/*
 * Holds the inputs for seeding an OTP, as a BaseJsonBean.
 */
package com.dalveren.plugins.accountfacade.data.param

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean

/**
 * Callers must give countryCode, otpLength and otpSeed; every other field defaults to null when
 * left out.
 */
class OtpSeedParam(
    val phoneNumber: String? = null,
    val countryCode: Int,
    val retryCount: Int? = null,
    val otpLength: Int,
    val otpSeed: String,
    val deviceId: String? = null,
    val resentToken: String? = null,
    val expiryTime: Int? = null
) : BaseJsonBean()
