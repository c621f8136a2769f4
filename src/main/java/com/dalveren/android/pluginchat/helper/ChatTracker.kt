/*
 * Logs user-action tracking events: logChatWindowEvent fixes the page type to chat_window and
 * delegates to logEvent, which nests a TrackingPayload in a TrackingRequest and a
 * TrackingUserAction and then calls log().
 */
package com.dalveren.android.pluginchat.helper

import com.google.gson.JsonObject
import com.dalveren.commonbase.tracking.model.TrackingPayload
import com.dalveren.commonbase.tracking.model.TrackingRequest
import com.dalveren.commonbase.tracking.model.TrackingUserAction

object ChatTracker {
    fun logChatWindowEvent(
        operation: String?,
        pageSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null
    ) = logEvent("chat_window", operation, pageSection, targetType, data)

    fun logEvent(
        pageType: String,
        operation: String?,
        pageSection: String? = null,
        targetType: String? = null,
        data: Any? = null
    ) {
        TrackingUserAction(
            TrackingRequest(
                TrackingPayload(
                    pageType = pageType,
                    pageSection = pageSection ?: "",
                    targetType = targetType ?: "",
                    operation = operation ?: "",
                    schemaId = null,
                    data = data ?: ""
                )
            )
        ).log()
    }
}
