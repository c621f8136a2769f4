/*
 * Fetches FAQ session info for one conversation and publishes it on the event bus. process builds
 * a GetFaqSessionRequest from the conversation id, runs the API call synchronously and maps the
 * outcome to Success or Failure, turning any thrown exception into Failure after logging it.
 * onResult takes that result type and forwards only Success data through the faqSessionLoaded
 * event, so a failure sends no event.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetFaqSessionRequest
import com.dalveren.app.network.http.data.chat.GetFaqSessionResponse
import com.dalveren.app.util.EventBus

class GetFaqSessionInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi
) : BaseInteractor2<GetFaqSessionInteractor.GetFaqSessionData, GetFaqSessionInteractor.FaqSessionResult>(eventBus) {

    public override fun onResult(result: FaqSessionResult) {
        // Failure falls into the empty branch, so listeners of faqSessionLoaded hear nothing when
        // loading fails.
        when (result) {
            is FaqSessionResult.Success -> {
                (eventBus.events().faqSessionLoaded).apply {
                    data = result.data
                    send()
                }
            }
            else -> {}
        }
    }

    public override fun process(data: GetFaqSessionData): FaqSessionResult {
        return try {
            val request = GetFaqSessionRequest(data.conversationId)
            val response = chatApi.getFaqSession(request).execute()
            if (AppUtils.isSuccessResponse(response)) {
                // The !! operators throw when a successful response has no body or no data; the
                // catch below turns that into Failure.
                FaqSessionResult.Success(response.body()!!.data!!)
            } else {
                // An unsuccessful response yields a Failure holding a bare RuntimeException with
                // no message.
                FaqSessionResult.Failure(RuntimeException())
            }
        } catch (e: Exception) {
            Logger2.error(e)
            FaqSessionResult.Failure(e)
        }
    }

    class GetFaqSessionData(val conversationId: String) :
        BaseInteractor2.RequestData("GetFaqSessionInteractor", "GetFaqSessionInteractor", 0, false)

    sealed class FaqSessionResult {
        class Success(val data: GetFaqSessionResponse.ChatFaqSessionInfo) : FaqSessionResult()
        class Failure(exception: Exception) : FaqSessionResult()
    }
}
