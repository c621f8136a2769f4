/*
 * Deletes one chat message on the server and, on success, blanks its stored content. process loads
 * the stored message by the id in the request. deleteMessage sends the delete with the current
 * chat global config version. On one particular error code it refreshes the config synchronously
 * and retries once. On success the local message loses its content, gains a flag bit in opt, takes
 * the server's update time when one is given, and is saved again. onResult turns success into a
 * CHAT_MSG_DELETE_SUCCESS event and failure into a CHAT_MSG_DELETE_ERROR event carrying a Pair of
 * the message and its reason.
 */
package com.dalveren.app.domain.interactor.chat

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.DeleteMessageRequest
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class DeleteMessageInteractor(
    eventBus: EventBus,
    val mUser: UserInfo,
    val mMessageStore: ChatMessageStore,
    val mChatGlobalConfigStore: ConfigStore,
    val mGetChatGlobalConfigInteractor: ChatGlobalConfigFetcher,
    val mChatApi: ChatApi
) : BaseInteractor2<RequestData, DeleteMessageInteractor.DeleteMessageResult>(eventBus) {

    /**
     * userId is passed to getMessageById as the message to delete.
     */
    class DeleteMessageData(val userId: Long) :
        RequestData("DeleteMessageInteractor$userId", "DeleteMessageInteractor", 0, false)

    sealed class DeleteMessageResult {
        class DeleteMessageSuccess(val msg: ChatMessage) : DeleteMessageResult()
        class DeleteMessageFailure(
            val message: ChatMessage?,
            val errorReason: String
        ) : DeleteMessageResult()
    }

    override fun onResult(result: DeleteMessageResult) {
        when (result) {
            is DeleteMessageResult.DeleteMessageSuccess -> EventDispatcher.post(
                "CHAT_MSG_DELETE_SUCCESS",
                BusEvent(result.msg),
                EventDispatcher.BusType.NETWORK_BUS
            )
            is DeleteMessageResult.DeleteMessageFailure -> EventDispatcher.post(
                "CHAT_MSG_DELETE_ERROR",
                BusEvent(
                    Pair(
                        result.message,
                        result.errorReason
                    )
                ),
                EventDispatcher.BusType.NETWORK_BUS
            )
        }
    }

    override fun process(data: RequestData): DeleteMessageResult {
        val deleteMessageData = data as DeleteMessageData
        // An unknown id fails at once with no message and an empty reason, and no request is sent.
        val message = mMessageStore.getMessageById(deleteMessageData.userId)
            ?: return DeleteMessageResult.DeleteMessageFailure(null, "")
        return deleteMessage(message, true)
    }

    /**
     * allowRetry limits the config refresh to one extra attempt: the retry passes false, so a
     * second matching error falls through to failure.
     */
    fun deleteMessage(
        message: DBChatMessage,
        allowRetry: Boolean
    ): DeleteMessageResult {
        var success = false
        var errorMessage = ""
        var serverUpdateTime: Long? = null
        try {
            val deleteMsgId = message.getMessageId().toString()
            // The latest stored config version goes out with the request; a stale version is what
            // the retry path below refreshes.
            val latestConfigVersion = mChatGlobalConfigStore.configVersion.get()
            val consent = 0;
            val request = DeleteMessageRequest(deleteMsgId, consent, latestConfigVersion)
            val response = mChatApi.deleteMessage(request).execute()
            val body = response.body()
            // Failure covers an HTTP error, an empty body, or a body that reports no success.
            if (!response.isSuccessful || body == null || !body.isSuccess) {
                // Refresh the chat global config and retry once
                if (body?.errorCode == 27101000 && allowRetry) {
                    // The retry only runs when the refresh reports exactly true; a false or null
                    // result keeps the original error.
                    if (mGetChatGlobalConfigInteractor.executeSync(ChatGlobalConfigFetcher.ChatGlobalConfigParams()) == true) {
                        return deleteMessage(message, false)
                    }
                }
                // Falls back to an empty reason when the body or its message is absent.
                errorMessage = body?.errorMsg ?: ""
            } else {
                success = true
                try {
                    // toLongOrNull yields null for a missing or non-numeric value, which leaves
                    // the stored update time unchanged below.
                    serverUpdateTime = body.updateTime?.toLongOrNull()
                } catch (e: Exception) {
                    Logger2.d(e);
                    errorMessage = BBAppResource.string(R.string.sp_network_error)
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
            errorMessage = BBAppResource.string(R.string.sp_network_error)
        }
        // The view model is built on every path that reaches here, so both success and failure
        // results carry it.
        val messageVM =
            ChatMessageConverter.convertMessage(message, mUser.isMyShop(message.getShopId()))
        if (success) {
            // Clear the deleted message's content
            message.setContent(ByteArray(0));
            message.setTextContent("");
            message.setExtraContent(ByteArray(0));
            // OR keeps every existing bit in opt and only adds 0x200000.
            message.setOpt(message.getOpt() or 0x200000);
            if (serverUpdateTime != null) {
                message.setUpdateTime(serverUpdateTime);
            }
            // The blanked message is saved locally only after the server has confirmed the
            // deletion.
            mMessageStore.saveMessage(message);
            return DeleteMessageResult.DeleteMessageSuccess(messageVM);
        }
        return DeleteMessageResult.DeleteMessageFailure(messageVM, errorMessage)
    }
}
