/*
 * Logs click and impression tracking events for the chat window's translation controls. Each track
 * function picks conversation and shop ids, builds an Info with page type chat_window and a target
 * type, attaches a JSON payload and logs it through UserActionV3. When useSelfIds is true the ids
 * come from the shared selfConversationId and selfShopId fields, so those must be set beforehand
 * or 0 is sent.
 */
package com.dalveren.app.ui.chat2.utils

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3

object TranslationTracker {

    @JvmField
    var selfConversationId: Long = 0L
    @JvmField
    var selfShopId: Long = 0L

    fun buildEventJson(
        messageId: Long,
        conversationId: Long,
        shopId: Long,
        messageType: Int,
        isSender: Boolean,
        targetLang: String? = null,
        originalLang: String? = null,
        feedbackText: String? = null
    ): JsonObject = JsonObject().apply {
        try {
            addProperty("message_id", messageId)
            addProperty("conversation_id", conversationId)
            addProperty("shopid", shopId)
            addProperty("message_type", messageType)
            addProperty("is_sender", isSender)
            // Optional fields are omitted when null rather than written as JSON null.
            if (targetLang != null) addProperty("target_language", targetLang)
            if (originalLang != null) addProperty("original_language", originalLang)
            if (feedbackText != null) addProperty("feed_back_text", feedbackText)
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    /**
     * Unlike the other functions, messageType comes before conversationId here; callers passing
     * positional arguments must keep this order.
     */
    @JvmStatic
    fun trackTranslationFeedback(
        messageId: Long,
        messageType: Int,
        conversationId: Long,
        shopId: Long,
        isSender: Boolean,
        message: String,
        targetLang: String,
        useSelfIds: Boolean
    ) {
        val finalConvId = if (useSelfIds) selfConversationId else conversationId
        val finalShopId = if (useSelfIds) selfShopId else shopId

        val builder = Info.InfoBuilder.builder()
            .withPageType("chat_window")
            .withTargetType("translation_feedback")

        // Builds the same keys buildEventJson writes when given targetLang and feedbackText;
        // original_language is never sent.
        val eventJson = JsonObject()
        try {
            eventJson.addProperty("message_id", messageId)
            eventJson.addProperty("conversation_id", finalConvId)
            eventJson.addProperty("shopid", finalShopId)
            eventJson.addProperty("message_type", messageType)
            eventJson.addProperty("is_sender", isSender)
            eventJson.addProperty("target_language", targetLang)
            eventJson.addProperty("feed_back_text", message)
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        // Click events take a single payload object, while the impression functions below pass a
        // one-element list.
        val info = Info.click(builder, eventJson)
        UserActionV3.create(TrackingEvent(info)).log()
    }

    /**
     * Shares target type show_original with trackShowOriginalImpression; only Info.click versus
     * Info.impression tells them apart.
     */
    @JvmStatic
    fun trackShowOriginalClick(
        messageId: Long,
        conversationId: Long,
        shopId: Long,
        messageType: Int,
        isSender: Boolean,
        useSelfIds: Boolean
    ) {
        val convId = if (useSelfIds) selfConversationId else conversationId
        val sid = if (useSelfIds) selfShopId else shopId
        val builder = Info.InfoBuilder.builder()
            .withPageType("chat_window")
            .withTargetType("show_original")
        val eventJson =
            buildEventJson(messageId, convId, sid, messageType, isSender)
        UserActionV3.create(TrackingEvent(Info.click(builder, eventJson))).log()
    }

    /**
     * The only try_again event that carries languages; trackTryAgainImpression sends the base
     * fields only.
     */
    @JvmStatic
    fun trackTryAgainClick(
        messageId: Long,
        conversationId: Long,
        shopId: Long,
        messageType: Int,
        isSender: Boolean,
        targetLang: String,
        originalLang: String,
        useSelfIds: Boolean
    ) {
        val convId = if (useSelfIds) selfConversationId else conversationId
        val sid = if (useSelfIds) selfShopId else shopId
        val builder = Info.InfoBuilder.builder()
            .withPageType("chat_window")
            .withTargetType("try_again")
        val eventJson = buildEventJson(
            messageId, convId, sid, messageType, isSender,
            targetLang = targetLang, originalLang = originalLang
        )
        UserActionV3.create(TrackingEvent(Info.click(builder, eventJson))).log()
    }

    @JvmStatic
    fun trackShowOriginalImpression(
        messageId: Long,
        conversationId: Long,
        shopId: Long,
        messageType: Int,
        isSender: Boolean,
        useSelfIds: Boolean
    ) {
        val convId = if (useSelfIds) selfConversationId else conversationId
        val sid = if (useSelfIds) selfShopId else shopId
        val builder = Info.InfoBuilder.builder()
            .withPageType("chat_window")
            .withTargetType("show_original")
        val eventJson =
            buildEventJson(messageId, convId, sid, messageType, isSender)
        UserActionV3.create(
            TrackingEvent(Info.impression(builder, listOf(eventJson))),
        ).log()
    }

    @JvmStatic
    fun trackTryAgainImpression(
        messageId: Long,
        conversationId: Long,
        shopId: Long,
        messageType: Int,
        isSender: Boolean,
        useSelfIds: Boolean
    ) {
        val convId = if (useSelfIds) selfConversationId else conversationId
        val sid = if (useSelfIds) selfShopId else shopId
        val builder = Info.InfoBuilder.builder()
            .withPageType("chat_window")
            .withTargetType("try_again")
        val eventJson =
            buildEventJson(messageId, convId, sid, messageType, isSender)
        UserActionV3.create(
            TrackingEvent(Info.impression(builder, listOf(eventJson))),
        ).log()
    }
}
