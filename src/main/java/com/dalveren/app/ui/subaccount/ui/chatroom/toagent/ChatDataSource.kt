package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Context
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.ToAgentSyncChatMessageInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncMessageResult
import com.dalveren.app.util.ValueProvider
import javax.inject.Inject

/**
 * Message source of the agent chat list: reads the conversation's messages around the list's
 * cursor from the local store, and syncs message ids from the server. [convId] is set once the
 * rendering info names the conversation (ToAgentChatEventHandler); before that nothing is read.
 * Both interactors are injected from the chat component that the context provides.
 */
class ChatDataSource(
    context: Context,
    val bizId: Int,
    private val listView: ChatMessageListView
) : MessageDataSource<ChatMessage> {

    @Inject
    lateinit var getChatMessageInteractor: GetChatMessageInteractor
    @Inject
    lateinit var syncChatMessageInteractor: ToAgentSyncChatMessageInteractor

    var convId: Long = 0L

    init {
        ((context as ValueProvider<*>).get() as ChatActivityComponent).inject(this)
    }

    /**
     * The window is the cursor's anchor message (0: the latest) with a page of 20 on each side,
     * grown by the pages loaded since.
     */
    override fun getMessages(forceRefresh: Boolean): ToAgentChatRepository.DataSource {
        if (convId <= 0L) return ToAgentChatRepository.DataSource(emptyList(), false, false)
        val cursor = listView.chatCursor
        val result = getChatMessageInteractor.executeSync(
            GetChatMessageInteractor.GetChatMessageParam(
                convId,
                hashCode(),
                cursor.conversationId,
                PAGE_SIZE + cursor.olderOffset,
                PAGE_SIZE + cursor.newerOffset,
                false
            )
        )
        requireNotNull(result)
        return ToAgentChatRepository.DataSource(
            result.messageList,
            result.hasOlderMessages,
            result.hasNewerMessages
        )
    }

    /** Any result other than Success throws, so the list reports a sync error. */
    override fun onSync(messageId: Long, type: ChatFetchType, limit: Int): SyncMessageResult {
        // The request reads the conversation from lastMessageId and the cursor from timestamp.
        val response = syncChatMessageInteractor.executeSync(
            ToAgentSyncChatMessageInteractor.SyncMessageParams(convId, bizId, messageId, type, limit)
        )
        require(response is ToAgentSyncChatMessageInteractor.SyncResult.Success)
        return SyncMessageResult(response.messageIds, null, null)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
