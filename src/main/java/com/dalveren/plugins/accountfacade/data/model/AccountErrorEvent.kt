package com.dalveren.plugins.accountfacade.data.model

/**
 * The payload of the ACCOUNT_EVENT_* bus events: the request it answers and the server's error
 * code (0 on success) and message. The typed responses extend it with their data.
 */
open class AccountErrorEvent(
    val requestId: String?,
    val errorCode: Int,
    val errorMessage: String?
)
