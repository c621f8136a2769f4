/*
 * Sends a conversation status change to the server and maps the outcome to an UpdateStatusResult,
 * which onResult posts on chatInfoStatusEvent. process runs the call synchronously with execute()
 * and turns every outcome, thrown errors included, into a success or a localized error. Each
 * result carries the caller's serial so listeners can match it to their request.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.SetConversationStatusRequest
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class UpdateConversationStatusInteractor(
    eventBus: EventBus,
    private val subAccountAPI: ConversationApi
) : BaseInteractor2<BaseInteractor2.RequestData, Any?>(eventBus) {
    override fun onResult(result: Any?) {
        // process returns only the two UpdateStatusResult subclasses, so this cast holds for what
        // process produces.
        val castResult = result as UpdateStatusResult

        eventBus.events().chatInfoStatusEvent.apply {
            data = castResult
            post()
        }
    }

    override fun process(data: RequestData): Any? {
        // Callers must pass UpdateStatusParams; any other RequestData makes this cast throw.
        data as UpdateStatusParams

        var result: UpdateStatusResult

        try {
            val response = subAccountAPI.setConversationStatus(
                SetConversationStatusRequest(
                    data.shopId,
                    data.convExtId,
                    data.conversationId.toString(),
                    data.status
                )
            ).execute()

            val body = response.body()

            // 120300004: the conversation cannot be restarted
            result = if (response.isSuccessful && body != null && body.isSuccess()) {
                // Success needs an HTTP success, a non-null body and body.isSuccess(); when
                // isSuccess() is true, errorCode is never looked at.
                UpdateStatusResult.UpdateSuccessResult(
                    data.serial,
                    data.shopId,
                    data.conversationId,
                    data.status
                )
            } else if (response.isSuccessful && body?.errorCode == 120300004) {
                UpdateStatusResult.UpdateErrorResult(
                    data.serial,
                    AppKitTools.getString(R.string.sp_label_restart_conversation_error)
                )
            } else {
                // Covers non-2xx responses, a null body and any other error code, e.g. HTTP 200
                // with errorCode 5 shows the generic server error.
                UpdateStatusResult.UpdateErrorResult(
                    data.serial,
                    AppKitTools.getString(R.string.sp_server_error)
                )
            }
        } catch (e: Throwable) {
            // Any throwable from building or executing the call returns here with the network
            // error message, not the server error one.
            return UpdateStatusResult.UpdateErrorResult(
                data.serial,
                AppKitTools.getString(R.string.sp_network_error)
            )
        }

        return result
    }

    class UpdateStatusParams(
        val shopId: Int,
        val conversationId: Long,
        val convExtId: String,
        val serial: Int,
        val status: String
    ) : RequestData(
        "SAUpdateConversationStatusInteractor",
        "SAUpdateConversationStatusInteractor",
        0,
        false
    )

    /**
     * resultCode holds the request's serial, not a server code.
     */
    sealed class UpdateStatusResult(
        val resultCode: Int
    ) {
        class UpdateSuccessResult(
            resultCode: Int,
            val shopId: Int,
            val conversationId: Long,
            val convStatus: String
        ) : UpdateStatusResult(resultCode)

        class UpdateErrorResult(
            resultCode: Int,
            val errorMessage: String?
        ) : UpdateStatusResult(resultCode)
    }
}
