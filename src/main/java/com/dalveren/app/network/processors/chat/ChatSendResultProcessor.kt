/*
 * Handles the server's acknowledgement of a sent chat message, turning the locally pending copy
 * into a confirmed one. processMessage parses a ResponseCommon and calls onRequestDone. On a
 * nonzero errcode it fails the pending job with the server's error message. On success it removes
 * the original ChatMessageRequest and chooses a path by which of bizChatMessage,
 * subaccountChatMessage or subaccountBizMessage is set, checked in that order, falling back to the
 * plain chat stores. Each path finds the local message by requestid, copies in the server's id,
 * timestamp and options, saves it, refreshes or syncs its conversation and announces the send,
 * then completes the pending job.
 */
package com.dalveren.app.network.processors.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.data.utils.ChatUtils
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.ProcessorBase
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.ChatMessageRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean
import com.dalveren.app.ui.subaccount.data.network.processors.ChatPreviewProcessor
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationPreviewProcessor
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.protocol.action.ResponseCommon
import java.io.IOException

open class ChatSendResultProcessor : ProcessorBase() {
    /**
     * Stores for the fallback path: chatStore handles message lookup, save and delete,
     * chatMessageStore handles chat rows, and chatInteractor is run with forceSync when a chat row
     * is missing.
     */
    class ChatSendDependencies(
        var chatStore: ChatMessageStore,
        val chatMessageStore: ChatP2PStore,
        var chatInteractor: ProfileSyncInteractor
    )

    /**
     * Stores for the bizChatMessage path: one holds the message rows and one holds the
     * conversation row whose last-message fields are updated.
     */
    class BizChatSendStores(
        val bizChatStore: BizChatStore,
        val bizChatMessageStore: BizChatMessageStore
    )

    override fun getCommandId(): Int {
        return 59
    }

    @Throws(IOException::class)
    override fun processMessage(bytes: ByteArray, length: Int) {
        val response = NetworkProvider.wire
            .parseFrom(bytes, 0, length, ResponseCommon::class.java)
        // Runs before the errcode check, so it happens for failures and successes alike.
        onRequestDone(response.requestid)
        if (0 != response.errcode) {
            // Unlike the fetch processor, this failure carries the server's err_message and the
            // whole response, and no callback is answered.
            val data = ResponseCommonData(
                response.errcode,
                response.err_message,
                response
            )
            val job = RequestManager.getInstance().pendingJobs.remove(response.requestid)
            job?.onFailure(data)
        } else {
            // The request is removed here; if it is missing, none of the first three branches
            // match and the fallback path runs with the reply alone.
            val request = RequestManager.getInstance().removeRequest(
                response.requestid
            ) as ChatMessageRequest?

            if (request != null && request.bizChatMessage != null) {
                // Inside this branch bizChatMessage is non-null, so only its getBizId arm applies;
                // the other arms and the 0 results are not reached from here.
                val bizId: Int? = if (request != null) {
                    if (request.bizChatMessage != null) {
                        request.bizChatMessage?.getBizId()
                    } else if (request.subaccountChatMessage != null) {
                        request.subaccountChatMessage?.getBizId()
                    } else if (request.subaccountBizMessage != null) {
                        request.subaccountBizMessage?.getBizId()
                    } else {
                        0
                    }
                } else {
                    0
                }

                val stores: BizChatSendStores =
                    ShopeeApplication.get().appSession.bizChatProcessor()
                // If a message with the server's msgid is already stored, the update is skipped
                // and only the job is completed below.
                if (bizId != null
                    && !stores.bizChatMessageStore
                        .containsChatMessage(bizId, response.msgid)
                ) {
                    val message = stores.bizChatMessageStore
                        .getMessageByRequestId(bizId, response.requestid)
                    if (message != null) {
                        message.setMessageId(response.msgid)
                        // The cleared request id and status 0 are mirrored onto the chat's
                        // last-message fields below, which keeps the chat row in step with the
                        // message.
                        message.setRequestId("")
                        message.setStatus(0)
                        message.setTimestamp(response.timestamp)
                        message.setOpt(
                            AppKitTools.unboxInt(response.msg_opt)
                        )
                        stores.bizChatMessageStore.saveMessage(message)
                        val chat = stores.bizChatStore
                            .getChat(message.getBizId(), message.getConvId())
                        if (chat != null) {
                            chat.setLastMessageId(message.getMessageId())
                            chat.setLastMessageTime(message.getTimestamp())
                            chat.setLastMessageRequestId("")
                            chat.setLastMessageStatus(0)
                            stores.bizChatStore.saveChat(chat)
                        }
                        val chatMessage = BizChatMessageConverter.toChatMessage(message)
                        EventBus.post(
                            "BIZ_CHAT_SEND_SUCCESS", BusEvent(chatMessage),
                            BusType.NETWORK_BUS
                        )
                    }
                }

                // The job succeeds whether or not a local message was found and updated.
                val job = RequestManager.getInstance().removePendingJob(response.requestid)
                job?.onSuccess()
            } else if (request != null && request.subaccountChatMessage != null) {
                // Sub Account Chat
                val processor: ConversationPreviewProcessor =
                    ShopeeApplication
                        .get()
                        .appSession
                        .createSubAccountListProcessor()
                // Save
                if (!processor.messageStore.existsByChatMessageId(response.msgid)) {
                    // Same duplicate guard and requestid lookup as the biz path, but against the
                    // sub-account message store.
                    val message = processor.messageStore.findByRequestId(response.requestid)
                    if (message != null) {
                        message.setMessageId(response.msgid)
                        message.setRequestId("")
                        message.setStatus(0)
                        message.setTimestamp(response.timestamp)
                        message.setOpt(
                            AppKitTools.unboxInt(
                                response.msg_opt
                            )
                        )
                        processor.messageStore.save(message)
                        // Sync latest message
                        val target: AgentConversationBean? = processor
                            .chatStore
                            .findByConversationId(message.getConvId())
                        // When the conversation is not found in chatStore, the latest-conversation
                        // sync runs instead of a preview update.
                        if (target == null) {
                            processor.syncLatestConversationInteractor.execute()
                        } else {
                            // Passes true here, while the sub-account biz path passes false.
                            processor.msgPreviewHelper.updatePreview(
                                target,
                                true
                            )
                        }
                        // Notify
                        val payload =
                            processor.eventBus.events().subAccountMessageSent
                        // Uses the sub-account ChatMessageConverter by full name, because the
                        // imported ChatMessageConverter has the same simple name.
                        payload.data = com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter.toChatMessage(
                            message
                        )
                        payload.fire()
                    }
                }
                // Remove Job
                val t = RequestManager.getInstance().removePendingJob(response.requestid)
                t?.onSuccess()
            } else if (request != null && request.subaccountBizMessage != null) {
                // Sub account biz
                val processor: ChatPreviewProcessor =
                    ShopeeApplication
                        .get()
                        .appSession
                        .createSubAccountNotificationProcessor()
                // Save
                if (!processor.messageStore.existsByChatMessageId(response.msgid)) {
                    val message = processor.messageStore.findByRequestId(response.requestid)
                    if (message != null) {
                        // The send option stored on the message decides whether it is hidden or
                        // confirmed.
                        val sendOption =
                            ChatUtils.parseChatSendOption(message.getChatSendOption())
                        // A warned message is hidden locally and given status 2. Its request id is
                        // kept and no server id or timestamp is copied, yet it is still saved,
                        // previewed and announced below.
                        if (sendOption.comply_cancelorder_warning == true) {
                            // Mark invisible
                            message.setInvisibleLocal(true)
                            message.setStatus(2)
                        } else {
                            message.setMessageId(response.msgid)
                            message.setRequestId("")
                            message.setStatus(0)
                            message.setTimestamp(response.timestamp)
                            message.setOpt(
                                AppKitTools.unboxInt(
                                    response.msg_opt
                                )
                            )
                        }
                        processor.messageStore.save(message)
                        // Sync latest message
                        val target = processor
                            .chatStore
                            .findByConversationId(message.getConvId())
                        if (target == null) {
                            processor.syncLatestConversationInteractor.execute()
                        } else {
                            processor.msgPreviewHelper.updatePreview(
                                target, false
                            )
                            // The hide time is the message timestamp times 1000; e.g. a timestamp
                            // of 1700 gives 1700000. For a warned message this is its local
                            // timestamp, since none was copied above.
                            target.maxOptionHideTime = message.getTimestamp() * 1000L
                            processor.chatStore.save(target)
                        }
                        // Notify
                        val payload =
                            processor.eventBus.events().subAccountMessageSent
                        val nMessage = SubAccountMessageMapper.mapToChatMessage(message)
                        payload.data = nMessage
                        payload.fire()
                    }
                }
                // Remove Job
                val t = RequestManager.getInstance().removePendingJob(response.requestid)
                t?.onSuccess()
            } else {
                // This path is also reached when the request was not found.
                val stores: ChatSendDependencies =
                    ShopeeApplication.get().appSession.getChatReceiveDependencies()
                if (!stores.chatStore.hasMessage(response.msgid)) {
                    val message = stores.chatStore.getMessageByRequestId(response.requestid)
                    if (message != null) {
                        val opt = DBChatMessage.getChatSendOption(message)

                        // Messages flagged with the cancel-order warning are deleted locally
                        if (opt.comply_cancelorder_warning) {
                            stores.chatStore.deleteMessage(message)

                            // Returns right after completing the job, so no chat update and no
                            // CHAT_SEND_SUCCESS event follow for a deleted message.
                            val t = RequestManager.getInstance().removePendingJob(response.requestid)
                            t?.onSuccess()
                            return
                        }
                        message.setMessageId(response.msgid)
                        message.setRequestId("")
                        // Unlike the other paths, the chat ids also come from the reply, and
                        // pchatid is then used to find the chat row.
                        message.setChatId(response.chatid)
                        message.setPchatId(
                            AppKitTools.unboxLong(response.pchatid)
                        )
                        message.setStatus(0)
                        message.setTimestamp(response.timestamp)
                        message.setOpt(
                            AppKitTools.unboxInt(response.msg_opt)
                        )
                        stores.chatStore.saveMessage(message)
                        val chat = stores.chatMessageStore.getChatById(
                            AppKitTools.unboxLong(response.pchatid)
                        )
                        // A missing chat row is not created here; instead chatInteractor is run
                        // with forceSync set.
                        if (chat == null) {
                            stores.chatInteractor.forceSync = true
                            stores.chatInteractor.execute()
                        } else {
                            chat.setLastMsgId(message.getMessageId())
                            chat.setLastMsgTime(message.getTimestamp())
                            chat.setLastMsgRequestId("")
                            chat.setLastMsgSendStatus(0)
                            // Same factor of 1000 as the sub-account biz path; e.g. a timestamp of
                            // 1700 gives 1700000.
                            chat.setMaxOptionHideTime(1000L * message.getTimestamp())
                            stores.chatMessageStore.saveChat(chat)
                        }
                        // The second argument tells the converter whether the sender is the
                        // logged-in user, as reported by LoginPrefs.
                        val chatMessage = ChatMessageConverter.convertMessage(
                            message, LoginPrefs.isCurrentUser(message.getFromUserId())
                        )
                        EventBus.post(
                            "CHAT_SEND_SUCCESS", BusEvent(chatMessage),
                            BusType.NETWORK_BUS
                        )
                    }
                }
                val t = RequestManager.getInstance().removePendingJob(response.requestid)
                t?.onSuccess()
            }
        }
    }

    /**
     * Fails the job with -100. Unlike processMessage it does not call onRequestDone, and unlike
     * the fetch processor's onError it answers no callback.
     */
    override fun onError(requestId: String) {
        val data = ResponseCommonData(-100, null, null)
        val job = RequestManager.getInstance().pendingJobs.remove(requestId)
        job?.onFailure(data)
    }
}
