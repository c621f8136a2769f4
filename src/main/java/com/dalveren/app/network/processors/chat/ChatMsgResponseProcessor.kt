/*
 * Handles the server's reply to a chat-message fetch and writes the returned messages into the
 * local store that matches the request's bizId. processMessage parses the bytes as
 * ResponseChatMsg. On a nonzero errcode it fails the pending job and answers the callback with
 * false. Otherwise it recovers the original GetChatMsgRequest to choose the notification flag and
 * bizId, then calls saveChatMessages. saveChatMessages has four store paths: plain chats (0), biz
 * chats (1 and 4), and two sub-account paths (2 and 3); each one removes the pending job and calls
 * onSuccess before firing its saved event. Jobs and callbacks are keyed by the response's
 * requestid throughout.
 */
package com.dalveren.app.network.processors.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBSPXChatMessage
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.database.orm.dao.BatchSaveTask
import com.dalveren.app.database.orm.dao.ChatMessageDao
import com.dalveren.app.database.orm.dao.ChatP2PDao
import com.dalveren.app.database.orm.dao.bizchat.BizChatMessageBatchTask
import com.dalveren.app.domain.data.bizchat.BizChatMessageMapper
import com.dalveren.app.domain.data.bizchat.SpxChatMessageMapper
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.ProcessorBase
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.network.processors.ConversationSyncProcessor
import com.dalveren.app.ui.subaccount.data.network.processors.MessageSyncProcessor
import com.dalveren.app.ui.subaccount.data.store.SubAccountCache
import com.dalveren.app.ui.subaccount.domain.data.ChatMsgCopier
import com.dalveren.app.ui.subaccount.domain.data.ExtendedChatMsgCopier
import com.dalveren.protocol.action.ResponseChatMsg
import java.io.IOException

open class ChatMsgResponseProcessor : ProcessorBase() {
    /**
     * Bundles the two stores that the bizId 1 and 4 path reads from: chatStore supplies the
     * events() holder whose bizChatMessagesSaved is fired, and bizChatMessageStore does the
     * existence checks and picks the DAO.
     */
    class ChatRequestStores(
        val chatStore: com.dalveren.app.util.EventBus,
        val bizChatMessageStore: BizChatMessageStore
    )

    override fun getCommandId(): Int {
        return 73
    }

    @Throws(IOException::class)
    override fun processMessage(bytes: ByteArray, protoSize: Int) {
        // Parsing stops at protoSize, so any bytes in the array past that length are ignored.
        val response = NetworkProvider.wire
            .parseFrom(bytes, 0, protoSize, ResponseChatMsg::class.java)
        if (0 != response.errcode) {
            val data = ResponseCommonData(response.errcode, null, null)
            // The job is removed from pendingJobs before it is failed, so a later message with the
            // same requestid finds nothing left to fail.
            val job = RequestManager.getInstance().pendingJobs.remove(response.requestid)
            job?.onFailure(data)
            // A caller waiting in RequestManager.callbacks learns whether the messages were fetched.
            RequestManager.getInstance().answerCallback(response.requestid, false)
        } else {
            // The request is removed, not just read, so it is recovered only once per requestid;
            // if it is gone, the reply is still saved on the plain-chat path with notification on.
            val request: GetChatMsgRequest? =
                removeRequest(response.requestid) as GetChatMsgRequest?
            val enableNotification: Boolean =
                if (request == null) true else request.enabled
            // A missing request and a request with bizId 0 both give 0, the plain-chat path; e.g.
            // a request with bizId 4 gives 4 and takes the SPX branch.
            val bizId: Int =
                if (request == null || request.bizId == 0) 0 else request.bizId
            // On a successful save, the job's onSuccess and any saved event run inside
            // saveChatMessages before this callback is answered with true.
            saveChatMessages(response, enableNotification, bizId)
            RequestManager.getInstance().answerCallback(response.requestid, true)
        }
    }

    override fun onError(requestId: String) {
        // No server errcode exists on this path, so the same -100 code used by the failed-save
        // paths in saveChatMessages is reported.
        val data = ResponseCommonData(-100, null, null)
        val job = RequestManager.getInstance().pendingJobs.remove(requestId)
        job?.onFailure(data)
        RequestManager.getInstance().answerCallback(requestId, false)
    }

    fun saveChatMessages(
        data: ResponseChatMsg,
        enableNotification: Boolean,
        bizId: Int
    ) {
        // Starts true and is cleared only on the plain-chat path; the other paths test
        // enableNotification directly.
        var showNotification = true
        if (bizId == 0) {
            // Normal chats
            val chatMessageDao = (DatabaseManager.getInstance()
                .getDaoMap()["CHAT_MESSAGE_DAO"] as ChatMessageDao?)!!
            val chatP2PDao = (DatabaseManager.getInstance()
                .getDaoMap()["CHAT_P2P_DAO"] as ChatP2PDao?)!!
            val messages: MutableList<DBChatMessage?> = ArrayList()
            for (msg in data.msg) {
                // A message without an id cannot be matched to a stored row, so it is dropped.
                if (msg.msgid == null) {
                    continue
                }
                // An existing row with the same id is updated in place instead of being inserted
                // twice; otherwise a fresh row is filled.
                var message = chatMessageDao.findByMessageId(msg.msgid)
                if (message == null) {
                    message = DBChatMessage()
                }
                AppKitTools.fillDBChatMessage(msg, message)
                // Each row is stamped with the server's time_now from this reply, not with the
                // message's own timestamp.
                message.setMsgLastFetchTimestamp(data.time_now)
                var chat: DBChat? = null
                // A failed chat lookup is logged and treated as no chat, so the message is kept.
                try {
                    chat = chatP2PDao.dao.queryForId(msg.pchatid) as DBChat?
                } catch (e: Exception) {
                    Logger2.exception(e)
                }
                // Drops messages sent at or before the moment the chat was cleared. E.g. cleared
                // at 1000: a message at 1000 is skipped and one at 1001 is kept; a cleared
                // timestamp of 0 never skips anything.
                if (chat != null && chat.getClearedTimestamp() > 0 && (chat.getClearedTimestamp() >= message.getTimestamp())) {
                    continue
                }
                messages.add(message)
            }
            // All rows go through one batch task. A failed save fails the job and tells a waiting
            // caller; no saved event.
            if (messages.size > 0) {
                try {
                    val dao = chatMessageDao.dao
                    // All kept rows are saved through one BatchSaveTask run by callBatchTasks.
                    dao.callBatchTasks(BatchSaveTask(messages, dao))
                } catch (e: Exception) {
                    Logger2.exception(e)
                    RequestManager.getInstance().pendingJobs.remove(data.requestid)?.onFailure(ResponseCommonData(-100, null, null))
                    RequestManager.getInstance().answerCallback(data.requestid, false)
                    return
                }
            }
            // No event is posted when the caller turned notifications off or when every message
            // was skipped, so an all-filtered reply posts nothing.
            if (!enableNotification || messages.isEmpty()) {
                showNotification = false
            }
            // The job succeeds even when nothing was saved; only the event depends on the count.
            val job = RequestManager.getInstance().pendingJobs.remove(data.requestid)
            if (job != null) {
                job.onSuccess()
            }
            if (showNotification) {
                EventBus.post(
                    "CHAT_MESSAGES_SAVED", BusEvent(), BusType.NETWORK_BUS
                )
            }
        } else {
            // bizId 4 stores DBSPXChatMessage rows through SpxChatMessageMapper, and bizId 1
            // stores DBBizChatMessage rows through BizChatMessageMapper. A nonzero bizId other
            // than 1 to 4 matches no branch, so nothing is saved and the pending job stays in
            // pendingJobs.
            if (bizId == 1 || bizId == 4) {
                val stores: ChatRequestStores =
                    ShopeeApplication.get().appSession.createChatProcessor()
                val messages: MutableList<DBBizChatMessage> = ArrayList()
                for (msg in data.msg) {
                    if (msg.msgid == null) {
                        continue
                    }
                    // Only unseen messages are added; unlike the plain-chat path, a message
                    // already in the store is not refreshed. The check uses each message's own
                    // biz_id, while the DAO below is chosen by the request's bizId.
                    if (!stores.bizChatMessageStore
                            .containsChatMessage(msg.biz_id, msg.msgid)
                    ) {
                        val message: DBBizChatMessage
                        if (bizId == 4) {
                            message = DBSPXChatMessage()
                            SpxChatMessageMapper
                                .copyProtoToDb(msg, message)
                        } else {
                            message = DBBizChatMessage()
                            BizChatMessageMapper
                                .copyProtoToDb(msg, message)
                        }
                        messages.add(message)
                    }
                }
                // Fetched even when the list is empty, but used only when there is something to
                // save.
                val messageDao = stores.bizChatMessageStore.getMessageDao(bizId)
                if (messages.isNotEmpty()) {
                    try {
                        messageDao.dao.callBatchTasks(BizChatMessageBatchTask(messageDao, messages))
                    } catch (e: Throwable) {
                        Logger2.exception(e)
                        // A failed save fails the job and tells a waiting caller; no saved event.
                        RequestManager.getInstance().pendingJobs.remove(data.requestid)?.onFailure(ResponseCommonData(-100, null, null))
                        RequestManager.getInstance().answerCallback(data.requestid, false)
                        return
                    }
                }
                val job = RequestManager.getInstance().pendingJobs.remove(data.requestid)
                if (job != null) {
                    job.onSuccess()
                }
                // Fires even when no new message was added, as long as notifications are on.
                if (enableNotification) {
                    stores.chatStore.events().bizChatMessagesSaved.fire()
                }
            } else if (bizId == 2) {
                val processor: MessageSyncProcessor =
                    ShopeeApplication
                        .get()
                        .appSession
                        .subAccountUnsortedChatMessageProcessor()
                val pendingSavedModels: MutableList<SAToBuyerChatMessage> = ArrayList()
                // Unlike paths 0, 1 and 4, this loop neither skips a null msgid nor filters out
                // stored messages: every message is saved, updating the stored row when one
                // exists.
                if (data.msg != null) {
                    for (msg in data.msg) {
                        var message: SAToBuyerChatMessage? =
                            processor.chatMessageStore.dao.getMessageById(msg.msgid)
                        if (message == null) {
                            message = SAToBuyerChatMessage()
                        }
                        ExtendedChatMsgCopier.copyFromProto(msg, message)
                        message.setMsgLastFetchTimestamp(data.time_now)
                        pendingSavedModels.add(message)

                        // Check conversation last message
                        val convo: BuyerConversation? = processor
                            .conversationStore
                            .findByConversationId(message.getConvId())
                        // When this message is the conversation's recorded last message, the
                        // conversation is marked dirty in SubAccountCache under 2.
                        if (convo != null && (convo.lastMessageId == message.getMessageId())) {
                            SubAccountCache.markDirty(
                                2,
                                convo.conversationId
                            )
                        }
                    }
                }
                // Saves every message from the reply, new and existing alike.
                processor.chatMessageStore.saveAll(pendingSavedModels)

                // Notify
                val job = RequestManager.getInstance().pendingJobs.remove(data.requestid)
                if (job != null) {
                    job.onSuccess()
                }
                if (enableNotification) {
                    val payload =
                        processor.dataEventBus.events().subAccountMessagesSaved
                    // The event carries the same list that was just saved.
                    payload.data = SAChatMessageSavedData(pendingSavedModels)
                    payload.fire()
                }
            } else if (bizId == 3) {
                val processor: ConversationSyncProcessor =
                    ShopeeApplication
                        .get()
                        .appSession
                        .createSubAccountProcessor()
                val pendingSavedData: MutableList<AgentChatMessage> =
                    ArrayList()
                val requesterDataList: MutableList<AgentChatMessage> =
                    ArrayList()
                if (data.msg != null) {
                    for (msg in data.msg) {
                        // A fresh model is built for each message; stored rows are neither loaded
                        // nor updated on this path.
                        val model = AgentChatMessage()
                        ChatMsgCopier.copyFromProto(msg, model)
                        // Every returned message goes into requesterDataList for the event, while
                        // only ids not yet stored go into pendingSavedData for saving.
                        requesterDataList.add(model)

                        // Save data if missing
                        if (msg.msgid != null
                            && !processor.chatMessageStore.existsByChatMessageId(msg.msgid)
                        ) {
                            pendingSavedData.add(model)
                        }

                        // Check Conversation
                        val convo: AgentConversationBean? =
                            processor.conversationStore.findByConversationId(model.getConvId())
                        // Conversations missing from the local store are left alone.
                        if (convo == null) {
                        } else {
                            if (convo.lastMessageId == model.getMessageId()) {
                                SubAccountCache.markDirty(
                                    3,
                                    convo.conversationId
                                )
                            }
                        }
                    }
                }

                // Sync pending data
                processor.chatMessageStore.saveAll(pendingSavedData)

                // Remove jobs
                val job = RequestManager.getInstance().pendingJobs.remove(data.requestid)
                if (job != null) {
                    job.onSuccess()
                }

                // Notify
                if (enableNotification) {
                    val payload =
                        processor.dataEventBus.events().subAccountMessagesSaved
                    // The event lists every message in the reply, including ones already stored,
                    // so listeners see the whole fetched set and not just the newly saved rows.
                    payload.data = SAChatMessageSavedData(requesterDataList)
                    payload.fire()
                }
            }
        }
    }
}
