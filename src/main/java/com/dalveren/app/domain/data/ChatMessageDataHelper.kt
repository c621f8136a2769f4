package com.dalveren.app.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.network.request.ChatUpdateRequest

/**
 * Fills the sender's name and avatar of loaded chat messages from the chat partner's cached user
 * info. Partners with no cached info are collected while the messages are filled, and
 * finishPopulate asks the server for them once (ChatUpdateRequest), so a page of messages sends at
 * most one request.
 */
class ChatMessageDataHelper {

    /**
     * The chat partner's cached info (null when none is stored). readonly: the caller only shows
     * the filled messages and does not store them back.
     */
    class UserContext(val readonly: Boolean, val userInfo: DBUserInfo?)

    /** The partner ids whose info is missing, collected over one page. */
    class Accumulator {
        val userIdsToFetch = linkedSetOf<Long>()
    }

    fun populateMessage(message: ChatMessage, userContext: UserContext, accumulator: Accumulator) {
        val userInfo = userContext.userInfo
        if (userInfo == null) {
            // Sent messages (and system rows) carry no sender to look up.
            if (message.fromUserId > 0 && !message.isSystemMessage) {
                accumulator.userIdsToFetch.add(message.fromUserId)
            }
            return
        }
        if (message.fromUserId == userInfo.userId) {
            message.fromUserName = userInfo.userName
            message.fromUserAvatar = userInfo.portrait
        }
    }

    fun finishPopulate(userContext: UserContext, accumulator: Accumulator) {
        if (userContext.userInfo != null || accumulator.userIdsToFetch.isEmpty()) {
            return
        }
        ChatUpdateRequest().send(accumulator.userIdsToFetch.toList())
    }
}
