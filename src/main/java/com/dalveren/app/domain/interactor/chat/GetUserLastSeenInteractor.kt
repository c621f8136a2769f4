/*
 * Fetches a user's presence status and last-seen value from the chat API with a blocking call. On
 * success it broadcasts them on the app kit network bus under the LAST_SEEN_SYNCED key. process
 * folds every non-success path into Empty, and onResult forwards only Success, so Empty results
 * send no event.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBus as AppKitEventBus
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetUserLastSeenRequest
import com.dalveren.app.util.EventBus

class GetUserLastSeenInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi
) : BaseInteractor2<RequestData, Any>(eventBus) {

    /**
     * The user id is appended to the second RequestData string, so requests for different users
     * differ there.
     */
    class GetUserLastSeenData(
        val userId2: Long
    ) : RequestData(
        "GetUserLastSeenInteractor",
        "GetUserLastSeenInteractor$userId2",
        0,
        false
    )

    sealed class GetUserLastSeenResult(val userId: Long) {
        class Empty(userId: Long) : GetUserLastSeenResult(userId)
        class Success(
            userId: Long,
            val status: Int,
            val lastSeen: Int
        ) : GetUserLastSeenResult(userId)
    }

    override fun onResult(result: Any) {
        (result as GetUserLastSeenResult).takeIf {
            it is GetUserLastSeenResult.Success
        }?.let {
            AppKitEventBus.sendEvent("LAST_SEEN_SYNCED", BusEvent(it), AppKitEventBus.BusType.NETWORK_BUS)
        }
    }

    override fun process(requestData: RequestData): Any {
        return (requestData as GetUserLastSeenData).run {
            val userLastSeenRequest = GetUserLastSeenRequest(userId2.toString())
            val userLastSeenResponse = chatApi.getUserLastSeen(userLastSeenRequest).execute()
            // A response that AppUtils does not accept becomes null, which falls through to Empty.
            if (AppUtils.isSuccessResponse(userLastSeenResponse)) {
                userLastSeenResponse.body()
            } else {
                null
            }?.data?.run {
                // A missing status gives Empty; a present status with a missing lastSeen gives
                // lastSeen 0.
                if (status != null) {
                    GetUserLastSeenResult.Success(userId2, status, lastSeen ?: 0)
                } else {
                    null
                }
            } ?: GetUserLastSeenResult.Empty(userId2)
        }
    }
}
