/*
 * Builds and sends chat analytics events. Most methods build a Gson JsonObject payload and pass it
 * to trackChat (page type "chat") or sendChatWindowClick (page type "chat_window"). Both end in
 * logTrackingEvent, which copies only the non-null fields into an Info and logs it as a
 * UserActionV3 event. The build*Data helpers share a base message payload that later helpers
 * extend with apply. trackOfferRealtimeEvent instead sends a flat map straight to the realtime
 * tracker.
 */
package com.dalveren.app.ui.chat2

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner
import com.dalveren.shopeetracker.TrackerFactory

object ChatTracker {
    @JvmStatic
    fun tabName(tab: Int) = when (tab) {
        1 -> "unread"
        2 -> "unreplied"
        else -> "all"
    }

    fun trackChat(
        operation: String,
        pageSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null
    ) {
        logTrackingEvent(
            pageType = "chat",
            operation = operation,
            pageSection = pageSection,
            targetType = targetType,
            data = data
        )
    }

    /**
     * The tab name is passed through as given, unlike trackTabView, which derives it from an index
     * via tabName.
     */
    fun trackTabClick(tabName: String, isSellerChat: Boolean) {
        trackChat(
            operation = "click",
            targetType = if (isSellerChat) "seller_tab" else "buyer_tab",
            data = JsonObject().apply {
                addProperty("tab_name", tabName)
            }
        )
    }

    fun trackTabView(tab: Int, isSellerChat: Boolean) {
        trackChat(
            operation = "view",
            data = JsonObject().apply {
                addProperty("tab_name", tabName(tab))
                addProperty("user_type", if (isSellerChat) "seller" else "buyer")
            }
        )
    }

    @JvmStatic
    fun trackConversationClick(
        conversationId: Long,
        streamerId: Long?,
        unreadCount: Int,
        hasPendingOffer: Boolean,
        isAvatarLive: Boolean,
        lsSessionId: Long?,
        shopId: Long?,
        tab: Int
    ) {
        val data = JsonObject().apply {
            addProperty("conversation_id", conversationId)
            addProperty("unread_count", unreadCount)
            addProperty("has_pending_offer", hasPendingOffer)
            addProperty("is_avatar_live", isAvatarLive)
            // streamer_id is included only for live avatars; a null shopId or lsSessionId is
            // stored by Gson as JSON null rather than left out.
            if (isAvatarLive) {
                addProperty("streamer_id", streamerId)
            }
            // is_read is derived rather than passed: an unreadCount of 0 gives true, and 3 gives
            // false.
            addProperty("is_read", unreadCount == 0)
            addProperty("tab_name", ChatTracker.tabName(tab))
            addProperty("shopid", shopId)
            addProperty("ls_session_id", lsSessionId)
        }
        trackChat(
            operation = "click",
            targetType = "chat_conversation",
            data = data,
        )
    }

    /**
     * Does nothing when message is null; otherwise it sends an impression, not a click, through
     * sendChatWindowClick, with flags for which hold options are shown.
     */
    fun trackMessageOptionImpression(message: ChatMessage?, hasResend: Boolean, hasCopyText: Boolean, hasReply: Boolean, hasDelete: Boolean) {
        message?.let {
            sendChatWindowClick(
                operation = "impression",
                targetType = "hold_message_option",
                data = buildSenderMessageData(it).apply {
                    addProperty("has_resend", hasResend)
                    addProperty("has_copytext", hasCopyText)
                    addProperty("has_reply", hasReply)
                    addProperty("has_delete", hasDelete)
                }
            )
        }
    }

    @JvmStatic
    fun trackCopyMessageClick(message: ChatMessage) {
        sendChatWindowClick(
            operation = "click",
            targetType = "hold_message_option_copy_button",
            data = buildSenderMessageData(message),
        )
    }

    fun trackShortcutClick(isEdit: Boolean) {
        sendChatWindowClick(
            operation = "click",
            targetType = "shortcut",
            data = JsonObject().apply {
                addProperty("is_edit", isEdit)
            },
        )
    }

    fun trackOptionClick(optionId: Int) {
        sendChatWindowClick(
            operation = "click",
            pageSection = "drop_down_panel",
            targetType = "option_button",
            data = JsonObject().apply {
                addProperty("option_id", optionId)
            }
        )
    }

    @JvmStatic
    fun trackAvatarProfileClick(
        conversationId: Long,
        lsSessionId: Long?,
        streamerId: Long?,
        shopId: Long?
    ) {
        // When shopId is null the whole payload is null, so the event is logged with no data at
        // all; is_avatar_live and streamer_id depend on lsSessionId being non-null.
        val data = shopId?.let {
            JsonObject().apply {
                addProperty("is_avatar_live", lsSessionId != null)
                addProperty("conversation_id", conversationId)
                if (lsSessionId != null) {
                    addProperty("streamer_id", streamerId)
                }
                addProperty("shopid", it)
                addProperty("ls_session_id", lsSessionId)
            }
        }
        sendChatWindowClick(
            operation = "click",
            targetType = "avatar_profile",
            data = data
        )
    }

    fun trackPlusPanelClick(
        targetType: String
    ) {
        sendChatWindowClick(
            operation = "click",
            pageSection = "plus_panel",
            targetType = targetType
        )
    }

    /**
     * Base payload shared by buildSenderMessageData and buildSendTimeMessageData. conversation_id
     * is sent as a string, and shopid is added only when the application has user info.
     */
    fun buildMessageData(message: ChatMessage) = JsonObject().apply {
        addProperty("message_id", message.messageId)
        addProperty("message_type", message.type)
        addProperty("conversation_id", message.pchatId.toString())
        ShopeeApplication.get().userInfo?.let {
            addProperty("shopid", it.shopId)
        }
    }

    /**
     * Each call builds a fresh base object, so adding is_sender here does not change payloads
     * built for other events.
     */
    fun buildSenderMessageData(message: ChatMessage) = buildMessageData(message).apply {
        addProperty("is_sender", !message.isRemote)
    }

    fun buildSendTimeMessageData(message: ChatMessage) = buildMessageData(message).apply {
        addProperty("message_sendtime", message.time)
    }

    /**
     * shopid is left out, rather than set to null, when shopId is null.
     */
    fun buildItemData(itemId: Long, shopId: Long?) = JsonObject().apply {
        addProperty("itemid", itemId)
        if (shopId != null) {
            addProperty("shopid", shopId)
        }
    }

    /**
     * Same as trackChat but with page type "chat_window"; despite the name, the operation is
     * whatever the caller passes, such as "impression".
     */
    fun sendChatWindowClick(
        operation: String,
        pageSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null
    ) {
        logTrackingEvent(
            pageType = "chat_window",
            operation = operation,
            pageSection = pageSection,
            targetType = targetType,
            data = data
        )
    }

    fun logTrackingEvent(
        pageType: String,
        operation: String?,
        pageSection: String? = null,
        targetType: String? = null,
        data: JsonObject? = null
    ) {
        // Each optional field is set only when non-null, so arguments that are left out leave the
        // builder's defaults in place.
        val info = Info.InfoBuilder.builder()
            .withPageType(pageType)
            .apply { operation?.let { withOperation(it) } }
            .apply { pageSection?.let { withPageSection(it) } }
            .apply { targetType?.let { withTargetType(it) } }
            .apply { data?.let { withData(it) } }
            .build()

        UserActionV3.create(TrackingEvent(info)).log()
    }

    @JvmStatic
    fun trackOfferRealtimeEvent(pageSection: String, targetType: String, trackingData: OfferBanner) {
        // Missing banner values become empty strings, so every key is present; shopid and
        // product_shopid both come from subtype.shopId.
        val map = HashMap<String, Any>()
        map["shopid"] = trackingData.subtype?.shopId ?: ""
        map["conversation_id"] = trackingData.endTime ?: ""
        map["message_id"] = trackingData.startTime ?: ""
        map["product_shopid"] = trackingData.subtype?.shopId ?: ""
        map["itemid"] = trackingData.subtype?.itemId ?: ""

        val sellerId = trackingData.title
        val entity = trackingData.note
        // title and note must both be non-null to use trackClickWithIds with them as the two ids;
        // otherwise plain trackClick is used with the same map.
        if (sellerId != null && entity != null) {
            TrackerFactory.getRealtimeTracker().trackClickWithIds(
                sellerId,
                entity,
                "chat_window",
                pageSection,
                targetType,
                map
            )
        } else {
            TrackerFactory.getRealtimeTracker().trackClick(
                "chat_window",
                pageSection,
                targetType,
                map
            )
        }
    }
}
