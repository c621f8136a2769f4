/*
 * Sends a report of FAQ bot messages for one conversation and shop to the chat API and returns
 * whether it succeeded, as a Boolean. onResult does nothing with that value, so no event is fired
 * on either outcome.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ReportFaqBotRequest
import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils

class ReportFaqBotInteractor(eventBus: EventBus, private val chatApi: ChatApi) :
    BaseInteractor2<RequestData, Any>(eventBus) {
    data class ReportFaqBotData(
        val conversationId: String,
        val shopId: String,
        val messages: List<ReportFaqBotRequest.Message>
    ) : BaseInteractor2.RequestData(
        "ReportFaqBotInteractor",
        "ReportFaqBotInteractor",
        0,
        false
    )

    override fun process(data: BaseInteractor2.RequestData): Any {
        val request = data as ReportFaqBotData

        var isSuccess = false

        try {
            val requestData =
                ReportFaqBotRequest(
                    conversationId = request.conversationId,
                    shopId = request.shopId,
                    messages = request.messages
                )
            val api = chatApi.reportFaqBot(requestData).execute()
            // Success is judged by AppUtils.isSuccessResponse; any exception, including a network
            // failure, is logged and leaves the result false.
            isSuccess = AppUtils.isSuccessResponse(api)
        } catch (exception: Exception) {
            Logger2.logException(exception)
        }
        return isSuccess
    }

    override fun onResult(result: Any) {
    }

}
