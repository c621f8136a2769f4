/*
 * Omitted arguments default to a null nonce and a businessID of -1.
 */
package com.dalveren.app.web.protocol.notification

data class ToBLoginTokenMessage(val nonce: String? = null, val businessID: Int? = -1)
