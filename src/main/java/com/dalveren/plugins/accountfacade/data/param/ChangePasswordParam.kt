/*
 * Holds the inputs for a password change as a BaseJsonBean; only oldPassword is required and can
 * never be null.
 */
package com.dalveren.plugins.accountfacade.data.param

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean

class ChangePasswordParam(
    val userId: String?,
    val email: String?,
    val oldPassword: String,
    val newPassword: Int?
) : BaseJsonBean()
