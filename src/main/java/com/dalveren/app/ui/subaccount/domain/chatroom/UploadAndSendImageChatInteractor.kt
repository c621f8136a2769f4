/*
 * Resends an image message that is already stored through ImagePrepareHelper.resendMessage, then
 * posts chatMessageContentChanged tagged with the caller's serial. process does no upload itself,
 * and onResult expects the SendImageResult that process returns.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.app.util.EventBus

class UploadAndSendImageChatInteractor(
    eventBus: EventBus,
    private val sendMediaMessageHelper: ImagePrepareHelper
) : BaseInteractor2<BaseInteractor2.RequestData, Any?>(eventBus) {

    override fun process(data: RequestData): Any? {
        data as SendImageParams

        // Exceptions from resendMessage are not caught here, so no SendImageResult is built when
        // it throws.
        sendMediaMessageHelper.resendMessage(data.chatType, data.msgReqId)
        return SendImageResult(data.msgSerial)
    }

    override fun onResult(result: Any?) {
        val castResult = result as SendImageResult

        eventBus.events().chatMessageContentChanged.apply {
            data = SAChatMessageContentChangedData(castResult.resultCode, false)
            post()
        }
    }

    /**
     * The second RequestData argument is picked by chatType: 2 gives the buyer key, and any other
     * value gives the agent key.
     */
    class SendImageParams(
        val chatType: Int,
        val msgReqId: String,
        val msgSerial: Int
    ) : RequestData(
        "SAUploadAndSendImageChatInteractor",
        // chat type 2 is the buyer chat
        if (chatType == 2) {
            "TO_BUYER_SEND_MESSAGE_SERIAL"
        } else {
            "TO_AGENT_SEND_MESSAGE_SERIAL"
        },
        0,
        false
    )

    class SendImageResult(val resultCode: Int)
}
