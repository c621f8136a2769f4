/*
 * Looks up a stored chat message by id and posts it on the network bus. `process` reads
 * `ChatMessageStore` and returns `Success` or `NotFound`. When `fromServer` is set, the message is
 * first copied through Gson. `onResult` posts an event only for `Success`; `NotFound` produces no
 * event.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.web.WebRegister

class GetDbChatMessageInteractor(
    eventBus: com.dalveren.app.util.EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor2<RequestData, Any?>(eventBus) {
    /**
     * The cast expects a `GetDbChatMessageData` and throws `ClassCastException` for any other
     * `RequestData` subclass. Despite its name, `chatId` is passed to `getMessageById` as the
     * message id.
     */
    override fun process(requestData: RequestData): GetDbChatMessageResult {
        requestData as GetDbChatMessageData
        val dbMessage: DBChatMessage? = chatStore.getMessageById(requestData.chatId)

        return if (dbMessage != null) {
            GetDbChatMessageResult.Success(
                // Copy through a JSON round trip so the caller gets its own instance
                if (requestData.fromServer)
                    WebRegister.GSON.fromJson(
                        WebRegister.GSON.toJson(dbMessage),
                        DBChatMessage::class.java
                    )
                else
                    dbMessage
            )
        } else {
            GetDbChatMessageResult.NotFound
        }
    }

    /**
     * The cast accepts only a `GetDbChatMessageResult`. `NotFound` leaves listeners of
     * `GET_DB_CHAT_MESSAGE_RESULT` with no event at all.
     */
    override fun onResult(result: Any?) {
        result as GetDbChatMessageResult
        if (result is GetDbChatMessageResult.Success) {
            EventDispatcher.post(
                "GET_DB_CHAT_MESSAGE_RESULT",
                BusEvent(result.message),
                EventDispatcher.BusType.NETWORK_BUS
            )
        }
    }

    sealed class GetDbChatMessageResult {
        class Success(val message: DBChatMessage) : GetDbChatMessageResult()
        object NotFound : GetDbChatMessageResult()
    }

    @Suppress("ConvertToStringTemplate")
    class GetDbChatMessageData(
        val chatId: Long,
        val fromServer: Boolean
    ) : RequestData(
        "GetDBChatMessageInteractor" + chatId + fromServer,
        "GetDBChatMessageInteractor" + chatId + fromServer,
        0,
        false
    )
}
