package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SyncChatMessageInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.CursorState
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncMessageResult
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.util.ValueProvider
import javax.inject.Inject

/**
 * Message source for the to-buyer chat list. Both interactors are injected from the ChatComponent
 * that the context provides.
 */
class ToBuyerDataSource(
    context: Context, val bizId: Int,
    var startTime: Long,
    private val firstIntention: ChatIntention
) : MessageDataSource<ChatMessage> {

    @Inject
    lateinit var getChatMessageInteractor: GetChatMessageInteractor
    @Inject
    lateinit var syncChatMessageInteractor: SyncChatMessageInteractor

    /**
     * Throws ClassCastException unless the context is a ValueProvider whose provided value is a
     * ChatComponent.
     */
    init {
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
    }

    override fun syncMessages(lastMessageId: Long, type: SyncType, direction: Int): SyncMessageResult {
        val response =
            syncChatMessageInteractor.executeSync(
                SyncChatMessageInteractor.Data(startTime, bizId, lastMessageId, type, direction)
            )
        // Any result other than Success throws IllegalArgumentException rather than returning an
        // empty page.
        require(response is SyncChatMessageInteractor.Result.Success)
        val ids = response.messageIds
        // Only the message ids are passed on. Both boundaries are null.
        return ToBuyerMessageIdPage(ids, null, null)
    }

    override fun getMessages(
        lastMessageId: Long,
        currentCount: Int,
        pageSize: Int,
        direction: Boolean
    ): ChatDataSource<ChatMessage> {
        val response =
            getChatMessageInteractor.executeSync(
                GetChatMessageInteractor.Data(
                    startTime,
                    bizId,
                    lastMessageId,
                    currentCount,
                    pageSize,
                    direction, firstIntention
                )
            )
        // A null response throws IllegalArgumentException rather than returning an empty page.
        require(response != null)
        return ToBuyerMessagePage(
            response.messages,
            response.hasPrevious,
            response.hasNext,
            response.intention
        )
    }

    /**
     * Extends the base page with the intention returned alongside the messages, which may be null.
     */
    class ToBuyerMessagePage(
        messageList: List<ChatMessage>,
        hasPrevious: Boolean,
        hasNext: Boolean,
        val intention: ChatIntention?
    ) : ChatDataSource<ChatMessage>(messageList, hasPrevious, hasNext)

    class ToBuyerMessageIdPage(
        messageIds: List<Long>,
        startBoundary: CursorState?,
        endBoundary: CursorState?
    ) : SyncMessageResult(messageIds, null, null)
}
