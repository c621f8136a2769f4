/*
 * Shared ORMLite column set for a conversation list entry, mapped to a table by subclasses such as
 * BuyerConversation. Two fill methods copy data from network models. fillFromResponse sets every
 * column except the last-message-request pair, and fillFromSummary sets only the ids, last-message
 * data and unread count. BuyerConversation calls these first and then fills its own columns.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean

import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.field.DatabaseField
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.subaccount.data.network.model.ConversationData
import com.dalveren.app.ui.subaccount.data.network.model.ConversationResponse

open class BaseConversation() {
    @DatabaseField(id = true, columnName = "conversation_id")
    var conversationId: Long = 0
    @DatabaseField(columnName = "biz_id")
    var bizId: Int = 0
    @DatabaseField(columnName = "user_id")
    var userId: Long = 0
    /**
     * Both this and lastMsgNanoTime come from latestMessageTime: this one keeps the Int from
     * AppUtils.parseIntPrefix, and the other keeps the raw string.
     */
    @DatabaseField(columnName = "last_message_time")
    var lastMessageTime: Int = 0
    @DatabaseField(columnName = "last_read_message_id")
    var lastReadMessageId: Long = 0
    @DatabaseField(columnName = "unread_count")
    var unreadCount: Int = 0
    @DatabaseField(columnName = "create_time")
    var createTime: Long = 0
    @DatabaseField(columnName = "update_time")
    var updateTime: Long = 0
    @DatabaseField(columnName = "pinned")
    var pinned: Boolean = false
    @DatabaseField(columnName = "last_message_id")
    var lastMessageId: Long = 0
    @DatabaseField(columnName = "last_clear_time")
    var lastClearTime: Long = 0
    /**
     * Neither fill method writes lastMsgReqTime or lastMsgReqId, so they keep whatever value they
     * were loaded or set with.
     */
    @DatabaseField(columnName = "last_msg_req_time")
    var lastMsgReqTime: Int = 0
    @DatabaseField(columnName = "last_msg_req_id")
    var lastMsgReqId: String = ""
    @DatabaseField(columnName = "last_msg_nano_time")
    var lastMsgNanoTime: String = ""

    /**
     * Fills the fields from a conversation response; parse failures are logged.
     */
    open fun fillFromResponse(response: ConversationData) {
        // One try covers all the assignments, so an exception stops the fill at that step. Fields
        // set earlier keep their new values and later ones keep their old values. For example, if
        // converting conversationId throws, bizId is already set but userId and everything after
        // it stay unchanged.
        try {
            bizId = response.bizId ?: 0
            conversationId = response.conversationId?.toLong() ?: 0
            userId = response.userId?.toLong() ?: 0
            lastMessageId = AppUtils.parseLongOrZero(response.latestMessageId)
            lastMessageTime = AppUtils.parseIntPrefix(response.latestMessageTime)
            // A null latestMessageTime is stored as the string "0".
            lastMsgNanoTime = response.latestMessageTime ?: 0.toString()
            lastReadMessageId = AppUtils.parseLongOrZero(response.lastReadMessageId)
            createTime = AppUtils.parseLongPrefix(response.createTime)
            updateTime = AppUtils.parseLongPrefix(response.updateTime)
            unreadCount = response.unreadCount ?: 0
            pinned = response.pinned ?: false
            lastClearTime = AppUtils.parseLongPrefix(response.lastClearTime)
        } catch (ex: Exception) {
            // The exception is only logged, so callers get no signal that the object is only
            // partly filled.
            Logger2.d(ex)
        }
    }

    /**
     * Fills the fields from a conversation summary; parse failures are logged.
     */
    open fun fillFromSummary(response: ConversationResponse) {
        // Summaries leave lastReadMessageId, createTime, updateTime, pinned and lastClearTime
        // untouched, and the same partial-fill-on-exception rule applies.
        try {
            bizId = response.bizId ?: 0
            conversationId = response.conversationId?.toLong() ?: 0
            userId = response.userId ?: 0
            lastMessageId = AppUtils.parseLongOrZero(response.latestMessageId)
            lastMessageTime = AppUtils.parseIntPrefix(response.latestMessageTime)
            lastMsgNanoTime = response.latestMessageTime ?: 0.toString()
            unreadCount = response.unreadCount ?: 0
        } catch (ex: Exception) {
            Logger2.d(ex)
        }
    }
}
