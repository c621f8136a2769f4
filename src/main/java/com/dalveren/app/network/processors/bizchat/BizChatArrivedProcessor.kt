/*
 * Receives pushed biz-chat data. It parses the bytes with Wire into BizChatRecvData and queues the
 * contained chat message as a BizChatMessageTask on the "low_priority_processor" serial of
 * BackgroundExecutor, so those tasks run one after another off the calling thread. ArrivalHandler
 * does the work for a message. It skips storage for a (bizId, messageId) it already holds,
 * otherwise saves the message, refreshes the stored conversation and posts a UI event. For
 * messages from other users it then updates the badge and sends the unread count to the web layer.
 * It always ends by posting BIZ_CHAT_MESSAGE_ARRIVED.
 */
package com.dalveren.app.network.processors.bizchat

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.data.bizchat.BizChatMessageMapper
import com.dalveren.app.domain.data.bizchat.SpxChatMessageMapper
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.extended.ExtendedProcessor2
import com.dalveren.app.react.protocol.rnappevent.BizChatUnreadCountUpdateEventData
import com.dalveren.app.web.WebRegister
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.BizChatRecvData
import com.dalveren.protocol.action.ChatMsg
import com.squareup.wire.Message
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException

class BizChatArrivedProcessor : ExtendedProcessor2<BizChatRecvData> {

    /**
     * Event payload posted when the message arrived with content.
     */
    data class ChatArriveWithDataResult(val chatMessage: ChatMessage)

    /**
     * Event payload posted when the message arrived without content, carrying only its ids.
     */
    data class ChatArriveWithNoDataResult(val convId: Long, val messageId: Long)

    class ArrivalHandler(
        val eventBus: com.dalveren.app.util.EventBus,
        val bizChatStore: BizChatStore,
        val bizChatMessageStore: BizChatMessageStore,
        val badgeStore: BizChatBadgeStore,
        val userInfo: UserInfo
    ) {

        fun handleArrivedMessage(chatMsg: ChatMsg) {
            val convId = AppKitTools.unboxLong(chatMsg.conversation_id)
            val bizId = AppKitTools.unboxInt(chatMsg.biz_id)
            val messageId = AppKitTools.unboxLong(chatMsg.msgid)

            // A known message skips only storage and the per-message events; the badge, web
            // notification and bus post below still run.
            if (!bizChatMessageStore.containsChatMessage(bizId, messageId)) {
                // Update latest conversation and message.
                if (chatMsg.content != null) {
                    val tmpMsg: DBBizChatMessage
                    // Biz id 4 carries SPX chat messages.
                    if (bizId == 4) {
                        tmpMsg = DBSPXChatMessage().also {
                            SpxChatMessageMapper.copyProtoToDb(chatMsg, it)
                        }
                    } else {
                        tmpMsg = DBBizChatMessage().also {
                            BizChatMessageMapper.copyProtoToDb(chatMsg, it)
                        }
                    }

                    val conversation = bizChatStore.getChat(bizId, convId)
                    // With no stored conversation the message is still saved, but no conversation
                    // is created.
                    if (conversation != null) {
                        conversation.lastMessageId = tmpMsg.messageId
                        conversation.lastMessageText = ""
                        // The stored chat's text is cleared and its unreadCount set to 0; the
                        // unread number sent to the web comes from badgeStore instead.
                        conversation.unreadCount = 0
                        conversation.lastMessageTime = tmpMsg.timestamp

                        bizChatStore.saveChat(conversation)
                    }

                    // Conversion happens before the save, so the event value is built from the
                    // mapped DB object.
                    val message = BizChatMessageConverter.toChatMessage(tmpMsg)
                    bizChatMessageStore.saveMessage(tmpMsg)

                    // Post event to update UI status.
                    val chatArrivedEvent = eventBus.events().chatArrivedEvent
                    chatArrivedEvent.value = ChatArriveWithDataResult(message)
                    chatArrivedEvent.post()
                } else {
                    // Without content only lastMessageId and lastMessageText change; the time and
                    // unread count stay as they were.
                    val conversation = bizChatStore.getChat(bizId, convId)
                    if (conversation != null) {
                        conversation.lastMessageId = messageId
                        conversation.lastMessageText = ""

                        bizChatStore.saveChat(conversation)
                    }

                    // Post event and tell UI status.
                    val chatArrivedNoDataEvent = eventBus.events().chatArrivedNoDataEvent
                    chatArrivedNoDataEvent.value = ChatArriveWithNoDataResult(convId, messageId)
                    chatArrivedNoDataEvent.post()
                }
            }

            // Messages sent by the logged-in user never raise the badge or notify the web layer.
            if (chatMsg.from_userid != userInfo.userId) {
                // Update badge.
                badgeStore.onMessageArrived(bizId, convId, messageId)

                // Notify web UI to update unread count.
                val unreadCount = badgeStore.getUnreadCount(bizId, convId)
                // The conversation id is sent as a string inside the JSON payload.
                WebRegister.sendEvent(
                    "BizChatUnreadCountUpdated",
                    WebRegister.GSON.toJson(BizChatUnreadCountUpdateEventData(bizId, convId.toString(), unreadCount)))
            }

            // Post bus event to update UI status.
            EventBus.post("BIZ_CHAT_MESSAGE_ARRIVED", BusEvent(), EventBus.BusType.NETWORK_BUS)
        }
    }

    @Throws(IOException::class)
    override fun parseResponse(bytes: ByteArray?): Pair<String, BizChatRecvData> {
        // A null byte array gives a length of 0 rather than failing here.
        val data = NetworkProvider.wire.parseFrom(bytes, 0, bytes?.size ?: 0, BizChatRecvData::class.java)
        return Pair(TAG, data)
    }

    override fun handleResponse(identity: String?, data: Message?) {
        // A null message or null chat_msg leads to no work at all.
        val data = data as BizChatRecvData?
        data?.chat_msg?.let {
            // The shared serial name keeps these tasks ordered with each other on the background
            // executor.
            BackgroundExecutor.execute(BizChatMessageTask(it), TAG, 0L, "low_priority_processor")
        }
    }

    override fun getCommandId2(): Int = 13

    override fun getProcessType(): Int = 2

    companion object {
        private const val TAG = "BizChatArrivedProcessor"
    }
}
