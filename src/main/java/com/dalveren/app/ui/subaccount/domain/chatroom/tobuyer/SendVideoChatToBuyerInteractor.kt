/*
 * Turns a request to send a video into a chat message for a buyer or agent conversation, then
 * reports the outcome on the event bus. process first checks both paths. It has the media helper
 * prepare thumbnail data from the local file using the chat image config. It then asks the
 * send-message helper for a new message whose video fields VideoMessageInitializer fills in. A
 * null at any of these steps gives Failed. onResult turns Success or Failed into a chat-send event
 * that carries the presenter id. Params2 also picks the serial queue name it hands to the base
 * request data.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class SendVideoChatToBuyerInteractor(
    eventBus: EventBus,
    val configStore: SettingConfigStore,
    val sendMessageHelper: BuyerSendMessageHelper,
    val sendMediaMessageHelper: ImagePrepareHelper
) : BaseInteractor2<SendVideoChatToBuyerInteractor.Params2, SendVideoChatToBuyerInteractor.Result2>(
    eventBus
) {

    override fun process(params: Params2): Result2 {
        val mediaPath = params.videoUrl
        val originPath = params.mediaPath
        // Both paths are required: videoUrl goes into the message content and mediaPath goes to
        // thumbnail preparation, so if either is missing the request fails before any helper is
        // called.
        if (mediaPath == null || originPath == null) {
            return Result2.Failed(params.presenterId)
        }
        val chatConfig = configStore.chatImageConfig
        // A null here ends the request as Failed; the returned data supplies the thumb id, width
        // and height that the initializer writes into the content.
        val mediaInfo = sendMediaMessageHelper.prepareThumbVideo(chatConfig, originPath)
            ?: return Result2.Failed(params.presenterId)
        // The initializer is passed as the block applied to the new record, so the video fields
        // are set on it; a null result means no message was created and fails the send.
        val messageCreator = sendMessageHelper.createIntentionMessage(
            params.receiverType,
            params.conversationId,
            params.intention,
            params.opt,
            params.requestId,
            block = VideoMessageInitializer(params, mediaInfo)
        ) ?: return Result2.Failed(params.presenterId)
        // Success always holds a one-element list mapped from the single created record.
        return Result2.Success(
            params.presenterId, listOf(SubAccountMessageMapper.mapToChatMessage(messageCreator))
        )
    }

    /**
     * Failed carries one fixed string resource for the error text, so the event does not say which
     * step failed.
     */
    override fun onResult(result: Result2) {
        val subAccountResult = when (result) {
            is Result2.Success -> SubAccountResult.ChatSendSucceededEvent(
                result.presenterId,
                result.chatMessages
            )
            is Result2.Failed -> SubAccountResult.ChatSendFailedEvent(
                result.presenterId,
                R.string.sp_chat_send_fail_error
            )
        }
        // data is set on the event before send, so the event goes out carrying this result.
        val event = eventBus.events().chatSendResult.apply { data = subAccountResult }
        event.send()
    }

    /**
     * durationMs is in milliseconds and is rounded to whole seconds only when the content is
     * built; videoUrl and mediaPath are nullable and are checked in process.
     */
    class Params2(
        val receiverType: Int,
        val conversationId: Long,
        val intention: ChatIntention,
        val videoUrl: String?,
        val mediaPath: String?,
        val durationMs: Long,
        val requestId: String,
        val presenterId: Int,
        val opt: Int,
    ) : BaseInteractor2.RequestData(
        "SAToBuyerPrepareVideoChatInteractor",
        // receiver type 2 goes through the buyer serial queue, all others through the agent one
        when (receiverType) {
            2 -> "TO_BUYER_SEND_MESSAGE_SERIAL"
            else -> "TO_AGENT_SEND_MESSAGE_SERIAL"
        },
        0,
        false
    )

    /**
     * Both outcomes carry presenterId, so the event built in onResult can be matched to the
     * presenter that made the request.
     */
    sealed class Result2 {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) : Result2()
        data class Failed(val presenterId: Int) : Result2()
    }
}
