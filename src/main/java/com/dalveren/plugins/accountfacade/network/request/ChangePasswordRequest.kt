/*
 * Request body for a password change; only userId and sessionToken may be null.
 */
package com.dalveren.plugins.accountfacade.network.request

class ChangePasswordRequest(
    val userId: String?,
    val sessionToken: String?,
    val oldPassword: String,
    val newPassword: String
)
