package com.dalveren.app.ui.subaccount.ui.base

import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.google.gson.JsonObject

/**
 * The sub-account chat's v3 tracking: the chat list, the chat windows and their panels. It keeps
 * the conversation that is open, whose id, type and shop the chat window's events carry.
 */
object SubaccountTrackingHelper {
    private const val PAGE_CHAT_LIST = "subacc_chat"
    private const val PAGE_CHAT_WINDOW = "subacc_chat_window"

    @JvmField var conversationId: String? = null
    @JvmField var conversationType: Int = 0
    @JvmField var shopId: Long = 0L

    /** The messages whose impression was already sent, so each is sent once. */
    @JvmField val loggedMessageIds: MutableSet<String> = HashSet()

    /** Hands one v3 event to the tracker. */
    @JvmStatic
    @JvmOverloads
    fun sendTrackingEvent(
        pageType: String,
        operation: String,
        pageSection: String? = "",
        targetType: String? = "",
        data: JsonObject? = null
    ) {
        send(pageType, operation, pageSection, targetType, data ?: JsonObject())
    }

    /** Hands one v3 event on several objects to the tracker, as one "viewed_objects" array. */
    @JvmStatic
    @JvmOverloads
    fun trackEvents(
        pageType: String,
        operation: String,
        pageSection: String? = "",
        targetType: String? = "",
        data: List<JsonObject?> = emptyList()
    ) {
        send(pageType, operation, pageSection, targetType, Info.ViewedObjects(data))
    }

    private fun send(pageType: String, operation: String, pageSection: String?, targetType: String?, data: Any) {
        val info = Info.InfoBuilder()
            .withPageType(pageType)
            .withPageSection(pageSection)
            .withTargetType(targetType)
            .withOperation(operation)
            .withData(data)
            .build()
        UserActionV3.create(TrackingEvent(info)).log()
    }

    /** The event [eventName] of [pageType] with its data. */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        pageType: String,
        operation: String,
        pageSection: String? = "",
        eventName: String? = "",
        extraData: JsonObject? = null
    ) {
        sendTrackingEvent(pageType, operation, pageSection, eventName, extraData)
    }

    @JvmStatic
    fun toConversationTypeName(type: Int): String = when (type) {
        1 -> "agent_to_agent"
        2 -> "agent_to_buyer"
        3 -> "agent_to_group"
        else -> "unknown"
    }

    @JvmStatic
    fun toAccountStatus(status: String?): String = when (status) {
        "working" -> "online"
        "offline" -> "away"
        "hang_up" -> "offline"
        else -> "unknown"
    }

    @JvmStatic
    fun toTabName(index: Int): String = if (index == 0) "chats" else "contacts"

    private fun windowData(convId: String?, convType: Int, toMessageId: Long): JsonObject =
        JsonObject().apply {
            addProperty("conversation_id", convId)
            addProperty("conversation_type", toConversationTypeName(convType))
            addProperty("shopid", shopId)
            if (toMessageId > 0L) addProperty("to_message_id", toMessageId)
        }

    /** The chat window of [convId] opened; it becomes the conversation later events carry. */
    @JvmStatic
    fun trackConversationView(convId: Any, convType: Int, lastMessageId: Long) {
        conversationId = convId.toString()
        conversationType = convType
        sendTrackingEvent(PAGE_CHAT_WINDOW, "view", data = windowData(conversationId, convType, lastMessageId))
    }

    @JvmStatic
    fun trackPlusPanelClick(convId: String, convType: Int, toMessageId: Long, targetType: String) {
        sendTrackingEvent(PAGE_CHAT_WINDOW, "click", "plus_panel", targetType, windowData(convId, convType, toMessageId))
    }

    @JvmStatic
    fun trackDropDownClick(convId: String, convType: Int, toMessageId: Long, targetType: String) {
        sendTrackingEvent(PAGE_CHAT_WINDOW, "click", "dropdown", targetType, windowData(convId, convType, toMessageId))
    }

    @JvmStatic
    fun trackSearchBarClick(convId: String, convType: Int, toMessageId: Long) {
        sendTrackingEvent(PAGE_CHAT_WINDOW, "click", "", "search_bar", windowData(convId, convType, toMessageId))
    }

    private fun messageData(messageId: String, isSender: Boolean): JsonObject = JsonObject().apply {
        addProperty("message_id", messageId)
        addProperty("is_sender", isSender)
        addProperty("conversation_id", conversationId)
        addProperty("conversation_type", toConversationTypeName(conversationType))
    }

    @JvmStatic
    fun trackMessageImpression(messageId: String, isSender: Boolean, targetType: String) {
        if (!loggedMessageIds.add(messageId)) return
        sendTrackingEvent(PAGE_CHAT_WINDOW, "impression", "", targetType, messageData(messageId, isSender))
    }

    @JvmStatic
    fun trackMessageClick(messageId: String, isSender: Boolean, targetType: String) {
        sendTrackingEvent(PAGE_CHAT_WINDOW, "click", "", targetType, messageData(messageId, isSender))
    }

    @JvmStatic
    fun trackTabClick(index: Int) {
        sendTrackingEvent(PAGE_CHAT_LIST, "click", "tab", toTabName(index))
    }

    @JvmStatic
    fun trackAgentStatusDropdown(status: String?, action: String) {
        val data = JsonObject().apply {
            addProperty("status", toAccountStatus(status))
            addProperty("action", action)
        }
        sendTrackingEvent(PAGE_CHAT_LIST, "click", "", "agent_status_dropdown", data)
    }

    @JvmStatic
    fun trackSearchResultClick(resultType: String, conversationId: String, messageId: String) {
        val data = JsonObject().apply {
            addProperty("result_type", resultType)
            addProperty("conversation_id", conversationId)
            addProperty("message_id", messageId)
        }
        sendTrackingEvent(PAGE_CHAT_LIST, "click", "search_result", resultType, data)
    }
}
