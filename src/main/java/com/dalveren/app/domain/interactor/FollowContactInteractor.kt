/*
 * Sends a follow-contact request through a lazily obtained user API and broadcasts the result on
 * the network bus. The caller must assign request before execute. A successful response with a
 * body posts a success event tagged with requestTag, then a refresh event. A failed response with
 * a body posts an error event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusDispatcher
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.network.request.FollowContactRequest
import com.dalveren.app.util.EventBus

class FollowContactInteractor(val dataEventBus: EventBus) : BaseInteractor(dataEventBus) {

    val userApiLazy: Lazy<UserApi> = lazy { ShopeeApplication.get().appSession.getUserApi() }

    /**
     * The tag is built from the current time on first access and then stays fixed, so every run of
     * the same instance posts the same tag.
     */
    val requestTagLazy: Lazy<String> = lazy { "FollowContactInteractor_${System.currentTimeMillis()}" }

    val requestTag: String
        get() = requestTagLazy.value

    lateinit var request: FollowContactRequest

    override fun execute() {
        try {
            val response = userApiLazy.value.followContact(request).execute()
            val baseResponse = response.body()
            if (response.isSuccessful && baseResponse != null) {
                BusDispatcher.post("FOLLOW_SUCCESS", BusEvent(requestTag), BusDispatcher.BusType.NETWORK_BUS)
                BusDispatcher.post("FOLLOW_USER_REFRESH", BusEvent(), BusDispatcher.BusType.NETWORK_BUS)
            } else if (baseResponse != null) {
                val data = ResponseDetailData(baseResponse.errorCode, baseResponse.errorMsg, baseResponse)
                BusDispatcher.post("FOLLOW_ERROR", BusEvent(data), BusDispatcher.BusType.NETWORK_BUS)
            }
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

    override fun getName(): String {
        return "FollowContactInteractor"
    }
}
