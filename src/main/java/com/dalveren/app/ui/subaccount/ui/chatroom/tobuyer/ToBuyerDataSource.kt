/*
 * Feeds the to-buyer chat list by calling two injected interactors synchronously through
 * executeSync. onSync fetches message ids for a lastMessageId, fetch type and direction.
 * getMessages sizes a window from the bound list's cursor and loads a page of ChatMessage with
 * paging flags and an intention. Both paths send the same startTime and bizId, and page loads also
 * send the first intention this source was built with. Construction injects the interactors, and
 * listView must be set before getMessages(forceRefresh) runs.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatMessageToBuyerInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerSyncChatMessageInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.CursorState
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.MessageDataSource
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncMessageResult
import com.dalveren.app.util.ValueProvider
import javax.inject.Inject

class ToBuyerDataSource(
    context: Context, val bizId: Int,
    var startTime: Long,
    private val firstIntention: ChatIntention
) : MessageDataSource<ChatMessage> {

    /**
     * Both interactors are filled in by the inject call in init, and reading them earlier throws.
     */
    @Inject
    lateinit var getChatMessageInteractor: GetChatMessageToBuyerInteractor
    @Inject
    lateinit var syncChatMessageInteractor: ToBuyerSyncChatMessageInteractor

    /** The bound list, whose cursor gives the window that getMessages reads (set in ToBuyerChatView_). */
    lateinit var listView: ChatMessageListView

    /**
     * The context must be a ValueProvider whose value is a ChatComponent; otherwise these casts
     * throw ClassCastException.
     */
    init {
        ((context as ValueProvider<*>).get() as ChatComponent).inject(this)
    }

    override fun onSync(lastMessageId: Long, type: ChatFetchType, direction: Int): SyncMessageResult {
        val response =
            syncChatMessageInteractor.executeSync(
                ToBuyerSyncChatMessageInteractor.SyncMessageParams(startTime, bizId, lastMessageId, type, direction)
            )
        // Any result other than Success fails with IllegalArgumentException instead of producing
        // an empty result.
        require(response is ToBuyerSyncChatMessageInteractor.SyncResult.Success)
        val ids = response.messageIds
        // Only the ids are kept, and no cursor boundaries are returned.
        return ToBuyerMessageIdPage(ids, null, null)
    }

    /**
     * The window is the cursor's anchor message (0: the latest) with a page of 20 on each side,
     * grown by the pages loaded since.
     */
    override fun getMessages(forceRefresh: Boolean): ChatDataSource<ChatMessage> {
        val cursor = listView.chatCursor
        // For example, olderOffset 40 and newerOffset 0 ask for currentCount 60 and pageSize 20.
        // The cursor's conversationId fills lastMessageId, and forceRefresh fills the direction
        // argument.
        return getMessages(cursor.conversationId, PAGE_SIZE + cursor.olderOffset, PAGE_SIZE + cursor.newerOffset, forceRefresh)
    }

    /**
     * Adds startTime, bizId and firstIntention to the caller's arguments, and blocks until the
     * interactor returns.
     */
    fun getMessages(
        lastMessageId: Long,
        currentCount: Int,
        pageSize: Int,
        direction: Boolean
    ): ChatDataSource<ChatMessage> {
        // The result is cast to a nullable GetChatMessageResult. Any other type throws
        // ClassCastException, and null fails the require below with IllegalArgumentException.
        val response =
            getChatMessageInteractor.executeSync(
                GetChatMessageToBuyerInteractor.GetChatMessageParams(
                    startTime,
                    bizId,
                    lastMessageId,
                    currentCount,
                    pageSize,
                    direction, firstIntention
                )
            ) as GetChatMessageToBuyerInteractor.GetChatMessageResult?
        require(response != null)
        return ToBuyerMessagePage(
            response.messages,
            response.hasPrevious,
            response.hasNext,
            response.intention
        )
    }

    /**
     * A page that also carries the intention returned with the messages, which may be null.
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

    private companion object {
        /**
         * Rows asked for on each side of the anchor before the cursor offsets are added.
         */
        const val PAGE_SIZE = 20
    }
}
