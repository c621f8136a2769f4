/*
 * Wraps one nullable client ID string, which has no default value.
 */
package com.dalveren.app.web.protocol

data class RequestAuthCodeFromCoreAuthMessage(
    val clientID: String?
)
