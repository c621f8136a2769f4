/*
 * Sends a follow-all request through UserApi on the calling thread and reports the outcome on the
 * network bus. Success dispatches FOLLOW_ALL_SUCCESS and then FOLLOW_USER_REFRESH. A failed
 * response that has a body dispatches FOLLOW_ALL_FAIL with the server's code and message.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.network.request.FollowAllRequest

class FollowAllContactsInteractor(
    dataEventBus: com.dalveren.app.util.EventBus,
    private val userApi: UserApi
) : BaseInteractor(dataEventBus) {

    /**
     * Must be assigned before execute. Reading it while unset throws, and the catch below only
     * logs that.
     */
    lateinit var request: FollowAllRequest

    override fun getName(): String {
        return "FollowAllContactsInteractor"
    }

    override fun execute() {
        try {
            val response = userApi.followAll(request).execute()
            val body = response.body()

            if (response.isSuccessful && body != null) {
                EventDispatcher.dispatch(
                    "FOLLOW_ALL_SUCCESS",
                    BusEvent(),
                    EventDispatcher.BusType.NETWORK_BUS
                )

                EventDispatcher.dispatch(
                    "FOLLOW_USER_REFRESH",
                    BusEvent(),
                    EventDispatcher.BusType.NETWORK_BUS
                )
            } else {
                // A failed response with no body dispatches nothing, so listeners get no event at
                // all.
                if (body == null) {
                    return
                }
                val data = ResponseDetailData(
                    body.errorCode,
                    body.errorMsg,
                    body
                )

                EventDispatcher.dispatch(
                    "FOLLOW_ALL_FAIL",
                    BusEvent(data),
                    EventDispatcher.BusType.NETWORK_BUS
                )
            }
        } catch (e: Exception) {
            // Exceptions are only logged; no failure event is dispatched.
            Logger2.exception(e)
        }
    }
}
