/*
 * Holds login page options; every field has a default, so callers may omit any of them.
 */
package com.dalveren.app.web.protocol

data class LoginPageData(
    val switchAccountUserId: Long? = null,
    val skipCloseOnLogin: Boolean = false,
    val flowFromSource: String? = null,
    val existedAccount: String? = null
)
