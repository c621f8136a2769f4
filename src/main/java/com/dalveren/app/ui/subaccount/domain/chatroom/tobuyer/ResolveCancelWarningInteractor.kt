/*
 * Resubmits a stored pending chat message after the user answers a cancel-order warning. process
 * finds the pending record by the request id from the request. It rewrites the record's send
 * flags, timestamp, status and request id, saves it and refreshes the conversation preview. It
 * then submits the new request id through BuyerSendMessageHelper and returns Success or Failure
 * carrying the presenter id. onResult posts a chatMessageContentChanged event only for Success, so
 * a missing record or missing request id produces no event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.helper.MessagePreviewHelper
import com.dalveren.app.network.RequestId
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ChatSendOption

class ResolveCancelWarningInteractor(
    eventBus: EventBus,
    private val messageStore: PendingMessageStore,
    private val sendMessageHelper: BuyerSendMessageHelper,
    private val msgPreviewHelper: MessagePreviewHelper
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(eventBus) {
    override fun process(requestData: RequestData): Any {
        requestData as ResolveCancelOrderWarningRequest
        val sendOption = messageStore.findByRequestId(requestData.msgReqId)
        if (sendOption != null) {
            // Complying sets comply_cancelorder_warning and clears force_send_cancelorder_warning;
            // declining does the reverse, so exactly one of the two flags is true in the
            // serialized option.
            val chatSendOption = if (requestData.comply) {
                ChatSendOption.Builder().comply_cancelorder_warning(true)
                    .force_send_cancelorder_warning(false)
            } else {
                ChatSendOption.Builder().comply_cancelorder_warning(false)
                    .force_send_cancelorder_warning(true)
            }.build()
            sendOption.apply {
                // The timestamp and request id are both renewed. After save, the record carries a
                // fresh RequestId value instead of msgReqId, and that new id is the one submitted
                // below.
                timestamp = com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds()
                status = 1
                this.chatSendOption = chatSendOption.toByteArray()
                requestId = RequestId().valueString
                // The local invisibility flag mirrors the answer: a complied message is marked
                // invisible locally but is still saved and submitted like a declined one.
                isInvisibleLocal = requestData.comply
            }
            messageStore.save(sendOption)
            msgPreviewHelper.updateChatPreview(
                sendOption.bizId,
                sendOption.convId
            )

            val requestId = sendOption.requestId
            // requestId is a nullable property, so it is read back after apply; a null value gives
            // Failure even though the record was already saved.
            return if (requestId != null) {
                sendMessageHelper.submitRequest(requestId)
                ResolveCancelOrderWarningResult.ResolveCancelOrderWarningSuccess(requestData.presenterId)
            } else {
                ResolveCancelOrderWarningResult.ResolveCancelOrderWarningFailure(requestData.presenterId)
            }
        } else {
            return ResolveCancelOrderWarningResult.ResolveCancelOrderWarningFailure(requestData.presenterId)
        }
    }

    override fun onResult(result: Any) {
        result as ResolveCancelOrderWarningResult
        when (result) {
            is ResolveCancelOrderWarningResult.ResolveCancelOrderWarningSuccess -> {
                eventBus.events().chatMessageContentChanged.apply {
                    data = SAChatMessageContentChangedData(result.presenterId, false)
                }.send()
            }
            else -> {
            }
        }
    }

    sealed class ResolveCancelOrderWarningResult(
        val presenterId: Int
    ) {
        class ResolveCancelOrderWarningSuccess(presenterId: Int) :
            ResolveCancelOrderWarningResult(presenterId)

        class ResolveCancelOrderWarningFailure(presenterId: Int) :
            ResolveCancelOrderWarningResult(presenterId)
    }

    /**
     * Unlike the send requests in this package, it passes TAG as the second RequestData argument
     * rather than a TO_BUYER or TO_AGENT serial name.
     */
    class ResolveCancelOrderWarningRequest(
        val msgReqId: String,
        val comply: Boolean,
        val presenterId: Int
    ) : RequestData(
        TAG,
        TAG,
        0,
        false
    )

    companion object {
        private const val TAG = "SAToBuyerResolveCancelOrderWarningInteractor"
    }
}
