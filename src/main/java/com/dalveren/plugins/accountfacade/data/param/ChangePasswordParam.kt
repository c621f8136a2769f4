package com.dalveren.plugins.accountfacade.data.param

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean

/**
 * enterPhone and countryCode may both be null, but token must always be given.
 */
class ChangePasswordParam(
    val enterPhone: String?,
    val countryCode: String?,
    val token: String,
    val requestCode: Int?
) : BaseJsonBean()
