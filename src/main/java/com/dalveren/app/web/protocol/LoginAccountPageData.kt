/*
 * All four fields may be null and default to null, so callers may omit any of them.
 */
package com.dalveren.app.web.protocol

data class LoginAccountPageData(
    val username: String? = null,
    val phoneNumber: String? = null,
    val avatarId: String? = null,
    val flowFromSource: String? = null
)
