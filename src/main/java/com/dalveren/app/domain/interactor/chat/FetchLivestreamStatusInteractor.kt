/*
 * Fetches one user's live-streaming session from the chat API, stores it in the session map and
 * fires the outcome on the fetchLivestreamStatusResult event. process does not catch the
 * IOException that execute can throw, so a network failure leaves process as an exception rather
 * than as a Failure result. A Success carries the session id read back from the map after the
 * update, and that id may be null.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.SessionUserMap
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionRequest
import com.dalveren.app.network.http.data.chat.GetLiveStreamingSessionResponse
import com.dalveren.app.util.EventBus
import java.io.IOException

class FetchLivestreamStatusInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi,
    private val livestreamStatusStore: SessionUserMap
) : BaseInteractor2<RequestData, Any>(eventBus) {

    data class FetchLivestreamStatusData(val userId: Long) : BaseInteractor2.RequestData(
        "FetchLivestreamStatusInteractor",
        "FetchLivestreamStatusInteractor",
        0,
        false
    )

    sealed class FetchLivestreamStatusResult {
        class Success(val userId: Long, val status: Long?) : FetchLivestreamStatusResult()
        class Failure(val userId: Long) : FetchLivestreamStatusResult()
    }

    @Throws(IOException::class)
    override fun process(data: BaseInteractor2.RequestData): Any {
        val request = data as FetchLivestreamStatusData

        val response = this.chatApi.getLiveStreamingSession(
            GetLiveStreamingSessionRequest(
                userIds = listOf(request.userId)
            )
        ).execute()

        val body = response.body() as? GetLiveStreamingSessionResponse

        // Success when the HTTP status is successful and the body says so. The sessions
        // passed on may then be null.
        return if (response.isSuccessful && body?.isSuccess == true) {
            livestreamStatusStore.updateSessions(
                listOf(request.userId),
                body?.data?.sessions
            )
            // The reported status comes from the store after updateSessions, not straight from the
            // response body.
            return FetchLivestreamStatusResult.Success(
                request.userId,
                livestreamStatusStore.getSessionId(request.userId)
            )
        } else {
            // A non-2xx status, a missing or mistyped body, or a body not flagged success all
            // return Failure carrying the requested user id.
            return FetchLivestreamStatusResult.Failure(request.userId)
        }
    }

    override fun onResult(o: Any) {
        // Success and Failure are both fired on the same event; listeners tell them apart by
        // subtype.
        val result = o as FetchLivestreamStatusResult
        val livestreamStatusEvent = eventBus.events().fetchLivestreamStatusResult
        livestreamStatusEvent.data = result
        livestreamStatusEvent.fire()
    }
}
