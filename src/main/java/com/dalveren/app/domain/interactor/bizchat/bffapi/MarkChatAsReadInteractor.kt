/*
 * Sends a mark-as-read request for one message of a business chat and, only when the server
 * confirms it, tells the badge store that the chat is synced up to that message. The work runs
 * synchronously in doWork with the ids carried by the Data job, and failures are logged rather
 * than rethrown.
 */
package com.dalveren.app.domain.interactor.bizchat.bffapi

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.network.http.api.BizChatApi
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadRequest
import com.dalveren.app.util.EventBus

class MarkChatAsReadInteractor(
    eventBus: EventBus,
    private val bizChatApi: BizChatApi,
    private val badgeStore: BizChatBadgeStore,
) : BaseInteractor<MarkChatAsReadInteractor.Data>(eventBus) {

    override fun doWork(data: Data) {
        try {
            // execute() blocks until the response arrives; the conversation and message ids travel
            // as strings, e.g. convId 42 becomes "42".
            val response =
                bizChatApi
                    .markChatAsRead(
                        MarkChatAsReadRequest(
                            data.bizId,
                            data.convId.toString(),
                            data.msgId.toString(),
                        )
                    )
                    .execute()
            val resData = response.body()

            // A 2xx status alone is not enough: the body must also exist and report isSuccess,
            // otherwise the badge store is left unchanged.
            if (response.isSuccessful && resData != null && resData.isSuccess) {
                badgeStore.onSyncComplete(data.bizId, data.convId, data.msgId)
            }
        } catch (e: Throwable) {
            Logger2.logException(e)
        }
    }

    data class Data(val bizId: Int, val convId: Long, val msgId: Long) :
        BaseInteractor.Job(
            "SendMarkAsReadRequestInteractor_${bizId}_${convId}_${msgId}",
            "SendMarkAsReadRequestInteractor",
            0,
            false,
        )
}
