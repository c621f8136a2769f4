package com.dalveren.plugins.accountfacade.data.param

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean

/**
 * phoneType, vCodeOperationType and otpSeedType are required; every other field may be omitted
 * and is then null.
 */
class OtpSeedParam(
    val phoneNumber: String? = null,
    val phoneType: Int,
    val tipResId: Int? = null,
    val vCodeOperationType: Int,
    val otpSeedType: String,
    val deviceId: String? = null,
    val token: String? = null,
    val requestCode: Int? = null
) : BaseJsonBean()
