package com.dalveren.friends.status.service.notification

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friends.status.service.notification.interactor.ReactChatStatusTabUpdateProcessor
import com.dalveren.friends.status.service.notification.interactor.ReactFriendsStatusInteractionProcessor
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * The friends' status notifications: in-app pushes refresh the unread counts, and the React
 * events that the status pages send (status tab seen, interactions read) go to their processors.
 */
object FriendNotifyManager {
    const val EVENT_STATUS_TAB_UPDATE = "chatStatusTabUpdate"
    const val EVENT_STATUS_INTERACTION = "friendsStatusInteraction"

    private val reactEventHandlers = HashMap<String, (JsonElement) -> Unit>()

    fun setupReactNotificationEvent() {
        reactEventHandlers[EVENT_STATUS_TAB_UPDATE] = { ReactChatStatusTabUpdateProcessor.INSTANCE.process(it) }
        reactEventHandlers[EVENT_STATUS_INTERACTION] = { ReactFriendsStatusInteractionProcessor.INSTANCE.process(it) }
    }

    /** Runs the processor set up for this React event; returns false when none is. */
    fun onReactNotification(event: String, json: JsonElement): Boolean {
        val handler = reactEventHandlers[event] ?: return false
        handler(json)
        return true
    }

    /** A friends' push arrived in the app: fetch the unread status and interaction counts again. */
    fun handleInAppNotification(rawData: String) {
        try {
            JsonParser.parseString(rawData)
        } catch (e: Exception) {
            AppLogger.error(e, "FriendNotifyManager bad notification: $rawData")
            return
        }
        UpdateUnreadStatusAndInteractionCountHandler().execute(true, true, RedDotEventSourceType.WarmStart)
    }
}
