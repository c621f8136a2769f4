/*
 * Carries one non-null tab name as the entire message payload.
 */
package com.dalveren.app.web.protocol.notification

data class FabTabMessage(val tabName: String)
