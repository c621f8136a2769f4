/*
 * Marks one stored message, looked up by bizId and request id, as failed before sending, with the
 * localized send-failure text as its error. process updates the row through ChatMessageRouter and
 * returns Success only when the message was found. onResult posts the content-changed event for
 * Success and stays silent for Skipped.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class MarkMessageAsProcessFailedInteractor constructor(
    eventBus: EventBus,
    private val messageStore: ChatMessageRouter,
) : BaseInteractor2<RequestData, MarkMessageAsProcessFailedInteractor.MarkMessageAsProcessFailedResult>(eventBus) {

    override fun onResult(result: MarkMessageAsProcessFailedResult) {
        if (result is MarkMessageAsProcessFailedResult.Success) {
            val event = eventBus.events().subAccountMessageContentChanged
            event.data = SAChatMessageContentChangedData(result.presenterId, false)
            event.send()
        }
    }

    override fun process(req: RequestData): MarkMessageAsProcessFailedResult {
        val data = req as Data
        // When no message comes back, nothing is written and Skipped is returned, so no event is
        // sent.
        val msg = messageStore.getMessageByReqId(data.bizId, data.msgReqId)
        if (msg != null) {
            // status 7: processing failed before sending
            msg.setStatus(7)
            msg.setErrorContent(AppKitTools.getString(R.string.sp_chat_send_fail_error))
            // Status and error text are both set on the object first, so this single update stores
            // both.
            messageStore.updateMessage(msg)
            return MarkMessageAsProcessFailedResult.Success(data.presenterId)
        }
        return MarkMessageAsProcessFailedResult.Skipped
    }

    /**
     * Skipped carries no presenter id because onResult needs none when nothing changed.
     */
    sealed class MarkMessageAsProcessFailedResult {
        object Skipped : MarkMessageAsProcessFailedResult()
        data class Success(val presenterId: Int) : MarkMessageAsProcessFailedResult()
    }

    data class Data(
        val bizId: Int,
        val msgReqId: String,
        val presenterId: Int,
    ) : RequestData(
        TYPE,
        TYPE,
        0,
        false,
    ) {
        companion object {
            const val TYPE = "SAMarkMessageAsProcessFailedInteractor"
        }
    }
}
