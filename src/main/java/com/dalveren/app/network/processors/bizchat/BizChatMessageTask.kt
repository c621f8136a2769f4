/*
 * Runs on a background thread and routes one chat message by biz_id. Ids 1 and 4 go to the
 * session's bizChatArrivalProcessor().handleArrivedMessage. Ids 2 and 3 are handled here with
 * sub-account stores, but only when the user is logged in and the message has content. For a
 * message id not yet stored, that path saves the message, updates the conversation or triggers a
 * sync, and posts subAccountChatArrivedEvent. It then updates the badge and posts
 * refreshChatEvent.
 */
package com.dalveren.app.network.processors.bizchat

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.ui.subaccount.domain.data.ChatMsgCopier
import com.dalveren.app.ui.subaccount.domain.data.ExtendedChatMsgCopier
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.protocol.action.ChatMsg

class BizChatMessageTask(val chatMsg: ChatMsg) : Runnable {
    override fun run() {
        // A null or unlisted biz_id matches no branch, so the message is dropped.
        when (chatMsg.biz_id) {
            1 -> {
                val appSession = ShopeeApplication.get().appSession
                appSession.bizChatArrivalProcessor().handleArrivedMessage(chatMsg)
            }
            // Shares the path of id 1; the handler itself chooses the SPX mapping for id 4.
            4 -> {
                val appSession = ShopeeApplication.get().appSession
                appSession.bizChatArrivalProcessor().handleArrivedMessage(chatMsg)
            }
            2 -> {
                val appSession = ShopeeApplication.get().appSession
                val dependencies = appSession.createChatMessageProcessor()
                // Unlike the biz-chat handler, a message without content is ignored entirely here,
                // badge included.
                if (dependencies.userInfo.isLoggedIn && chatMsg.content != null) {
                    // This case keys the conversation by pchatid, while case 3 uses
                    // conversation_id.
                    val conversationId = AppKitTools.unboxLong(chatMsg.pchatid)
                    val bizId = AppKitTools.unboxInt(chatMsg.biz_id)
                    val messageId = AppKitTools.unboxLong(chatMsg.msgid)

                    // The duplicate check uses the message id alone, not the biz id.
                    if (!dependencies.messageStore.existsByChatMessageId(messageId)) {
                        val message = SAToBuyerChatMessage()

                        // Save message.
                        ExtendedChatMsgCopier.copyFromProto(chatMsg, message)
                        dependencies.messageStore.save(message)

                        // Update conversation.
                        val conversation = dependencies.chatStore.findByConversationId(conversationId)
                        if (conversation == null) {
                            // An unknown conversation triggers a full conversation sync instead of
                            // a local insert; the message is still saved.
                            dependencies.syncLatestConversationInteractor.execute()
                        } else {
                            // Case 3 passes true here; only this flag differs in the preview
                            // update.
                            dependencies.msgPreviewHelper.updatePreview(conversation, false)

                            if (!message.isReceiver) {
                                // The timestamp is scaled by 1000 into a Long, e.g. 1700000000
                                // becomes 1700000000000.
                                conversation.maxOptionHideTime = message.timestamp * 1000L
                            }

                            // The conversation is saved only when it already existed.
                            dependencies.chatStore.save(conversation)
                        }

                        val chatMessage = SubAccountMessageMapper.mapToChatMessage(message)
                        // Post event to update conversation and message status for UI.
                        val chatArrivedEvent = dependencies.eventBus.events().subAccountChatArrivedEvent
                        chatArrivedEvent.value = SAChatArriveWithDataResult(chatMessage)
                        chatArrivedEvent.post()
                    }

                    // Here the badge depends on the is_receiver flag, while case 3 compares the
                    // sender with the current user; both run even for duplicates.
                    if (chatMsg.is_receiver) {
                        // Update badge.
                        dependencies.chatBadgeStore.onMessageArrived(
                            conversationId, bizId, messageId
                        )
                    }

                    // Notify UI to invalidate conversation list.
                    dependencies.eventBus.events().refreshChatEvent.post()
                }
            }
            // Mirrors case 2 with agent message types and copier, and a different dependency set
            // from the session.
            3 -> {
                val appSession = ShopeeApplication.get().appSession
                val dependencies = appSession.createChatProcessorDependencies()
                if (dependencies.userInfo.isLoggedIn && chatMsg.content != null) {
                    val conversationId = AppKitTools.unboxLong(chatMsg.conversation_id)
                    val bizId = AppKitTools.unboxInt(chatMsg.biz_id)
                    val messageId = AppKitTools.unboxLong(chatMsg.msgid)

                    if (!dependencies.messageStore.existsByChatMessageId(messageId)) {
                        val message = AgentChatMessage()

                        // Save message.
                        ChatMsgCopier.copyFromProto(chatMsg, message)
                        dependencies.messageStore.save(message)

                        // Update conversation.
                        val conversation = dependencies.chatStore.findByConversationId(conversationId)
                        if (conversation == null) {
                            dependencies.syncLatestConversationInteractor.execute()

                        } else {
                            // Unlike case 2, no hide time is set and the conversation is not saved
                            // here.
                            dependencies.msgPreviewHelper.updatePreview(conversation, true)
                        }

                        val chatMessage = ChatMessageConverter.toChatMessage(message)
                        // Post event to update conversation and message status for UI.
                        val chatArrivedEvent = dependencies.eventBus.events().subAccountChatArrivedEvent
                        chatArrivedEvent.value = SAChatArriveWithDataResult(chatMessage)
                        chatArrivedEvent.post()
                    }

                    if (chatMsg.from_userid != dependencies.userInfo.userId) {
                        // Update badge.
                        dependencies.chatBadgeStore.onMessageArrived(
                            conversationId, bizId, messageId
                        )
                    }

                    // Notify UI to invalidate conversation list.
                    dependencies.eventBus.events().refreshChatEvent.post()
                }
            }
        }
    }
}
