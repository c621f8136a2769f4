package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.chat.JumpTarget
import com.dalveren.app.util.EventBus

/**
 * Finds the message a chat page opens at: the requested message when the page jumps to one,
 * otherwise the oldest unread message received from the other user (the chat's unread count back
 * from the newest), or 0 when nothing is unread. The answer is posted on
 * CHAT_GET_INITIAL_MESSAGE_ID_RESULT with the requester's id.
 */
class GetFirstUnreadMsgIdInteractor(
    eventBus: EventBus,
    private val chatMessageStore: ChatMessageStore,
    private val chatBadgeStore: ChatBadgeStore
) : BaseInteractor2<GetFirstUnreadMsgIdInteractor.Params2, GetFirstUnreadMsgIdInteractor.Result2>(eventBus) {

    /** chatRoomId is the other user's id; requestId tells the asking page apart. */
    class Params2(val chatRoomId: Long, val jumpTarget: JumpTarget, val requestId: Long) :
        BaseInteractor2.RequestData("GetFirstUnreadMsgIdInteractor", "GetFirstUnreadMsgIdInteractor", 0, false)

    class Result2(val requestId: Long, val messageId: Long)

    fun doWork(params: Params2) {
        post2(params)
    }

    override fun process(data: Params2): Result2 {
        val messageId = when (val target = data.jumpTarget) {
            is JumpTarget.JumpToMessage -> target.msgId
            is JumpTarget.JumpToLatest -> findFirstUnread(data.chatRoomId)
        }
        return Result2(data.requestId, messageId)
    }

    private fun findFirstUnread(userId: Long): Long {
        val unread = chatBadgeStore.getUnreadCount(userId)
        if (unread <= 0) {
            return 0L
        }
        val dao = chatMessageStore.chatMessageDao
        val builder = dao.dao.queryBuilder()
        // Newest first, so the last of the first [unread] received messages is the oldest unread.
        dao.prepareQuery(builder, false).where().eq("fromUser", userId)
        val messages = builder.limit(unread.toLong()).query()
        return messages.lastOrNull()?.messageId ?: 0L
    }

    override fun onResult(result: Result2) {
        eventBus.notifyEvent("CHAT_GET_INITIAL_MESSAGE_ID_RESULT", BusEvent(result))
    }
}
