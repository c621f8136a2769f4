/*
 * Sorts impression JSON objects reported by the recycler impression observer into categories. Each
 * non-empty category is sent in one biTrackerV3 call under its own target name, while message
 * impressions go to the FAQ bot interactor instead. Matching is first-match in a fixed order.
 * Several predicates remove marker and location fields from the matched object, so the objects
 * sent differ from those received. chatView's listener supplies the conversation and shop ids for
 * the FAQ report.
 */
package com.dalveren.app.ui.chat2

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.chat.ReportFaqBotInteractor.ReportFaqBotData
import com.dalveren.app.network.http.data.chat.ReportFaqBotRequest
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * Chat impression
 */
class ChatTrackingSessionTakeView1(
    private val trackingSession: BlockBroadcastTracker,
    private val chatView: ChatPageView,
    view: RecyclerView,
    tracker: BiTracker,
    impressionBaseInfoBuilder: Info.InfoBuilder?
) : RecyclerViewImpressionObserver(view, tracker, null) {

    override fun trackImpressions(trackingImpressions: List<JsonObject>) {
        val impressionsAds = ArrayList<JsonObject>()
        val impressionsItems = ArrayList<JsonObject>()
        val impressionsOrderCardXm = ArrayList<JsonObject>()
        val impressionsOrderCarXc = ArrayList<JsonObject>()
        val impressionsVideoItems = ArrayList<JsonObject>()
        val impressionsImageItems = ArrayList<JsonObject>()
        val impressionsQrCodeItems = ArrayList<JsonObject>()
        val impressionMessages = ArrayList<JsonObject>()

        for (impression in trackingImpressions) {
            // Order decides the category. An object with "itemid" counts as an item even if it
            // also has is_ads. Later predicates, and their field removals, run only when earlier
            // ones fail. Objects matching no branch are dropped.
            when {
                isItemImpression(impression) -> impressionsItems.add(impression)
                isAdsImpression(impression) -> impressionsAds.add(impression)
                isOrderBubbleImpression(impression) -> impressionsOrderCardXm.add(impression)
                isOrderCardBubbleImpression(impression) -> impressionsOrderCarXc.add(impression)
                isVideoBubbleImpression(impression) -> impressionsVideoItems.add(impression)
                isImageBubbleImpression(impression) -> {
                    // By this point is_image and location have already been removed. Incoming
                    // images flagged as unknown QR codes go to qrcode_alert, and all other images
                    // go to image_thumbnail.
                    if (isIncomingImageUnknownQrCode(impression)) {
                        impressionsQrCodeItems.add(impression)
                    } else {
                        impressionsImageItems.add(impression)
                    }
                }
                isMessageImpression(impression) -> {
                    impressionMessages.addAll(
                        extractMessagesFromImpression(impression)
                    )
                }
            }
        }

        // Each category is sent as a single batched call holding all its objects.
        if (impressionsItems.isNotEmpty()) {
            trackingSession.biTrackerV3
                .on(
                    "item", "",
                    impressionsItems)
        }
        if (impressionsAds.isNotEmpty()) {
            trackingSession.biTrackerV3
                .on(
                    "crm_message", "",
                    impressionsAds)
        }
        if (impressionsOrderCardXm.isNotEmpty()) {
            trackingSession.biTrackerV3
                .on(
                    "order_bubble", "",
                    impressionsOrderCardXm)
        }
        if (impressionsOrderCarXc.isNotEmpty()) {
            trackingSession.biTrackerV3
                .on(
                    "order_banner", "",
                    impressionsOrderCarXc)
        }
        if (impressionsVideoItems.isNotEmpty()) {
            // Video and image thumbnails are sent with an empty page section.
            trackingSession.biTrackerV3
                .on(
                    "video_play_thumbnail", "",
                    impressionsVideoItems)
        }
        if (impressionsImageItems.isNotEmpty()) {
            trackingSession.biTrackerV3
                .on(
                    "image_thumbnail", "",
                    impressionsImageItems)
        }
        if (impressionsQrCodeItems.isNotEmpty()) {
            trackingSession.biTrackerV3
                .on(
                    "qrcode_alert", "",
                    impressionsQrCodeItems)
        }
        if (impressionMessages.isNotEmpty()) {
            reportFAQBotImpressions(impressionMessages)
        }
    }

    private fun reportFAQBotImpressions(impressionMessages: ArrayList<JsonObject>) {
        // Build Message
        val messages: List<ReportFaqBotRequest.Message> = impressionMessages.map {
            // Each message object is serialised whole to a JSON string, with the first argument
            // fixed at 1.
            ReportFaqBotRequest.Message(1, it.toString())
        }

        val conversationId = chatView.listener.conversationId.toString()
        val presenter = chatView.listener
        // The first available source decides the shop id, even if its shop id is missing
        val shopId = when {
            presenter.toUser != null -> presenter.toUser?.shopId
            presenter.intention != null -> presenter.intention?.shopId
            presenter.pendingIntention != null -> presenter.pendingIntention?.shopId
            else -> null
        }

        val data = ReportFaqBotData(
            conversationId,
            (shopId ?: 0L).toString(),
            messages
        )
        // Send Request
        trackingSession.reportFaqBotInteractor.post2(data)
    }

    private fun extractMessagesFromImpression(impression: JsonObject): Collection<JsonObject> {
        // Called only after isMessageImpression confirmed the field is an array. Elements that are
        // not JSON objects are skipped.
        val jsonArray: List<JsonObject> = impression.getAsJsonArray(IMPRESSION_MESSAGES)
            .mapNotNull { if (it is JsonObject) it else  null }
        return jsonArray
    }

    private fun isItemImpression(impression: JsonObject): Boolean {
        // Only the presence of the key matters, not its value.
        return impression.has("itemid")
    }

    private fun isMessageImpression(impression: JsonObject): Boolean {
        return impression.has(IMPRESSION_MESSAGES) &&
                impression[IMPRESSION_MESSAGES] is JsonArray
    }

    private fun isAdsImpression(impression: JsonObject): Boolean {
        return impression.has(IS_ADS)
                && impression[IS_ADS].asBoolean
    }

    private fun isOrderBubbleImpression(impression: JsonObject): Boolean {
        // Presence alone qualifies, unlike the video and image checks, which need a true value.
        // Both the marker and location are stripped before sending.
        if (impression.has(IS_MSG_TYPE_ORDER)) {
            impression.remove(IS_MSG_TYPE_ORDER)
            impression.remove(IMPRESSION_LOCATION)
            return true
        }
        return false
    }

    private fun isOrderCardBubbleImpression(impression: JsonObject): Boolean {
        if (impression.has(IS_MSG_TYPE_ORDER_CARD)) {
            impression.remove(IS_MSG_TYPE_ORDER_CARD)
            impression.remove(IMPRESSION_LOCATION)
            return true
        }
        return false
    }

    private fun isVideoBubbleImpression(impression: JsonObject): Boolean {
        // A flag set to false leaves the object untouched, so it can still match the later
        // branches.
        return if (impression.has(IS_VIDEO)
            && impression[IS_VIDEO].asBoolean
        ) {
            impression.remove(IS_VIDEO)
            impression.remove(IMPRESSION_LOCATION)
            true
        } else {
            false
        }
    }

    private fun isImageBubbleImpression(impression: JsonObject): Boolean {
        return if (impression.has(IS_IMAGE)
            && impression[IS_IMAGE].asBoolean
        ) {
            impression.remove(IS_IMAGE)
            impression.remove(IMPRESSION_LOCATION)
            true
        } else {
            false
        }
    }

    private fun isIncomingImageUnknownQrCode(impression: JsonObject): Boolean {
        // All four conditions must hold. Only then are business_id, is_sender and the QR flag
        // removed. Non-matching images keep business_id and is_sender.
        if (impression.has(IMPRESSION_IS_SENDER)
            && !impression[IMPRESSION_IS_SENDER].asBoolean
            && impression.has(IMPRESSION_UNKNOWN_QR_CODE)
            && impression[IMPRESSION_UNKNOWN_QR_CODE].asBoolean
        ) {
            impression.remove(BUSINESS_ID)
            impression.remove(IMPRESSION_IS_SENDER)
            impression.remove(IMPRESSION_UNKNOWN_QR_CODE)
            return true
        }
        return false
    }

    companion object {
        private const val BUSINESS_ID = "business_id"
        private const val IS_ADS = "is_ads"
        private const val IMPRESSION_LOCATION = "location"
        private const val IS_MSG_TYPE_ORDER = "is_msg_type_order"
        private const val IS_MSG_TYPE_ORDER_CARD = "is_msg_type_order_card"
        private const val IS_VIDEO = "is_video"
        private const val IS_IMAGE = "is_image"
        private const val IMPRESSION_IS_SENDER = "is_sender"
        private const val IMPRESSION_UNKNOWN_QR_CODE = "is_unknown_qrcode"
        private const val IMPRESSION_MESSAGES = "messages"
    }
}
