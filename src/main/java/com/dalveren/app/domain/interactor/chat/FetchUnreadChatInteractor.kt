package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ListUnreadConvsByTimestampRequest
import com.dalveren.app.util.EventBus

/**
 * Loads a page of the user's unread conversations from the server, from the timestamp cursor on,
 * and keeps their unread counts (and the user's total) in the chat badge store. The outcome is
 * posted on CHAT_FETCH_UNREAD_CHAT_BY_TIMESTAMP_RESPONSE with the requester's id and the cursor of
 * the next page; the unread chat list then reloads from the stores.
 */
class FetchUnreadChatInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi,
    private val chatBadgeStore: ChatBadgeStore
) : BaseInteractor<FetchUnreadChatInteractor.UnreadChatByTimestampParams>(eventBus) {

    class UnreadChatByTimestampParams(
        val requestId: Int,
        val timestamp: Long,
        val limit: Int,
        val isForward: Boolean
    ) : Job("FetchUnreadChatInteractor", "FetchUnreadChatInteractor", 0, false)

    /** nextTimestamp is the cursor of the next page; on failure it is the cursor that was asked. */
    class FetchUnreadChatResult(
        @JvmField val requestId: Int,
        @JvmField val success: Boolean,
        @JvmField val nextTimestamp: Long
    )

    override fun doWork(job: UnreadChatByTimestampParams) {
        val result = try {
            val response = chatApi.listUnreadConvsByTimestamp(
                ListUnreadConvsByTimestampRequest(job.timestamp.toString(), job.limit, job.isForward)
            ).execute()
            val body = response.body()
            val data = body?.data
            if (response.isSuccessful && body != null && body.isSuccess && data != null) {
                chatBadgeStore.onSynced(data.totalUnreadCount ?: 0, data.conversations.orEmpty())
                FetchUnreadChatResult(job.requestId, true, data.nextTimestamp?.toLongOrNull() ?: job.timestamp)
            } else {
                FetchUnreadChatResult(job.requestId, false, job.timestamp)
            }
        } catch (e: Exception) {
            Logger2.d(e)
            FetchUnreadChatResult(job.requestId, false, job.timestamp)
        }
        session.notifyEvent("CHAT_FETCH_UNREAD_CHAT_BY_TIMESTAMP_RESPONSE", BusEvent(result))
    }
}
