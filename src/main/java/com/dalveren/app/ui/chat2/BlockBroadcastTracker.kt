/*
 * Reports block and unblock button clicks to the BiTracker under the "block_broadcast" section.
 * Each click carries the last message id and CRM activity id that callers have stored on this
 * object before the click.
 */
package com.dalveren.app.ui.chat2

import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.chat.ReportFaqBotInteractor
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver
import com.dalveren.app.tracking.trackingv3.BiTracker

class BlockBroadcastTracker(
    val biTrackerV3: BiTracker,
    val reportFaqBotInteractor: ReportFaqBotInteractor
) {
    var lastMessageId: Long = 0
    var lastCrmActivityId: String? = null
    var impressionObserver: RecyclerViewImpressionObserver? = null

    fun trackBlockBroadcastClick(isUnblock: Boolean) {
        biTrackerV3.trackClick(
            if (isUnblock) "unblock_button" else "block_button",
            "block_broadcast",
            buildLastMessageData()
        )
    }

    fun buildLastMessageData() = JsonObject().apply {
        addProperty("last_message_id", lastMessageId)
        // A null activity id is sent as an empty string, so the key is always present.
        addProperty("last_crm_activity_id", lastCrmActivityId.orEmpty())
    }
}
