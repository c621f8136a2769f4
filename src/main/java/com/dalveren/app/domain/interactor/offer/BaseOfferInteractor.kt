/*
 * Finishes a locally created offer chat message once a server offer call has succeeded, and gives
 * subclasses a failure hook. createOfferMessage copies the server's message id, type and status
 * onto the DBChatMessage and stores it in chatStore. It can also rewrite the offer id inside the
 * message content. It then points the matching P2P chat's last-message fields at this message and
 * converts it to a ChatOfferMessage. Subclasses call saveChat on their failure paths.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.tools.safeLong
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.offer.api.ChatMsgData
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo

abstract class BaseOfferInteractor<Data : BaseInteractor2.RequestData, Result>(
    eventBus: EventBus,
    val pChatStore: ChatP2PStore,
    val chatStore: ChatMessageStore,
    val userInfo: UserInfo
) : BaseInteractor2<Data, Result>(eventBus) {

    fun saveChat(chat: DBChatMessage) {
        chatStore.deleteMessage(chat)
    }

    /**
     * After offer success, parse the message and chat session
     */
    fun createOfferMessage(message: DBChatMessage, chatMsgData: ChatMsgData, updateOfferId: Boolean = false): ChatOfferMessage? {
        // A missing or non-numeric msgId becomes -1, which still goes through the hasMessage
        // check.
        var msgId = chatMsgData.msgId?.toLongOrNull() ?: -1L
        // If chatStore already holds this id, nothing is written and null is returned.
        if (!chatStore.hasMessage(msgId)) {
            message.setMessageId(msgId)
            message.setRequestId("")
            message.setSendStatus(0)
            message.setType(chatMsgData.msgType ?: -1)
            message.setStatus(chatMsgData.msgStatus ?: -1)
            // update offer id after offer successfully made
            if (updateOfferId) {
                try {
                    val infoFromBytes: ChatOfferInfo = NetworkProvider.wire.parseFrom(message.getContent(), 0,
                            message.getContent().size, ChatOfferInfo::class.java)
                    // The content is decoded as ChatOfferInfo, copied with only offerid replaced,
                    // and re-encoded; if any step throws, the content stays as it was and saving
                    // continues.
                    val info = ChatOfferInfo.Builder(infoFromBytes).offerid(
                            chatMsgData.offerId?.toLongOrNull().safeLong()
                    ).build()
                    message.setContent(info.toByteArray())
                } catch (e: java.lang.Exception) {
                }
            }
            chatStore.saveMessage(message)

            // The chat summary is updated only when chatId parses and pChatStore finds that chat;
            // otherwise only the message is saved.
            val p2pId = chatMsgData.chatId?.toLongOrNull() ?: -1L
            if (p2pId != -1L) {
                val chat = pChatStore.getChatById(p2pId)
                if (chat != null) {
                    chat.setLastMsgId(message.getMessageId())
                    chat.setLastMsgTime(message.getTimestamp())
                    chat.setLastMsgRequestId("")
                    chat.setLastMsgSendStatus(0)
                    pChatStore.saveChat(chat)
                }
            }

            // isMyShop on the message's shop id sets the converter's flag; the safe cast gives
            // null for any non-offer result.
            return ChatMessageConverter.convertMessage(message, userInfo.isMyShop(message.getShopId())) as? ChatOfferMessage
        } else return null
    }
}
