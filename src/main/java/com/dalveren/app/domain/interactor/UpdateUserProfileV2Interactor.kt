/*
 * Sends a user profile update with a blocking call and reports every outcome as a pair of
 * network-bus events. Success dispatches UPDATE_USER_PROFILE_V2_SUCCEEDED and
 * ACCOUNT_EVENT_SET_SHOP_INFO_SUCCESS. Failure dispatches UPDATE_USER_PROFILE_V2_FAILED and
 * ACCOUNT_EVENT_SET_SHOP_INFO_FAILURE. request is lateinit and must be assigned before execute.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import retrofit2.Response

class UpdateUserProfileV2Interactor(
    dataEventBus: EventBus,
    private val userApi: UserApi
) : BaseInteractor(dataEventBus) {
    lateinit var request: UpdateUserProfileV2Request
    private val eventBus = dataEventBus

    /**
     * Returns true on success. On failure it dispatches both failure events itself, so the caller
     * only has to return when it gets false.
     */
    private fun checkResponse(it: Response<BaseResponse>): Boolean {
        // A null body fails this check even when the HTTP status is successful.
        if (it.isSuccessful && it.body()?.isSuccess == true) {
            return true
        }
        EventDispatcher.dispatch(
            "UPDATE_USER_PROFILE_V2_FAILED",
            BusEvent(
                ResponseDetailData(
                        it.body()?.errorCode ?: -1,
                        it.body()?.errorMsg,
                        it.body()
                )
            ),
            EventDispatcher.BusType.NETWORK_BUS
        )
        val errorCode: Int = it.body()?.errorCode ?: -1
        val errorMessage: String? = it.body()?.errorMsg
        EventDispatcher.dispatch(
            "ACCOUNT_EVENT_SET_SHOP_INFO_FAILURE",
            BusEvent(AccountErrorEvent("", errorCode, errorMessage)),
            EventDispatcher.BusType.NETWORK_BUS
        )
        return false
    }

    override fun execute() {
        try {
            val call = userApi.updateProfile(request)
            // Blocking call; execute does not return until the response arrives or an exception is
            // thrown.
            val response = call.execute()
            if (!checkResponse(response)) {
                return
            }
            EventDispatcher.dispatch("UPDATE_USER_PROFILE_V2_SUCCEEDED", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
            EventDispatcher.dispatch("ACCOUNT_EVENT_SET_SHOP_INFO_SUCCESS", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
        } catch (e: Exception) {
            // On an exception, both failure events carry an empty BusEvent, so listeners get no
            // error code or message.
            EventDispatcher.dispatch("UPDATE_USER_PROFILE_V2_FAILED", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
            EventDispatcher.dispatch("ACCOUNT_EVENT_SET_SHOP_INFO_FAILURE", BusEvent(), EventDispatcher.BusType.NETWORK_BUS)
            Logger2.error(e)
        }
    }

    override fun getName(): String {
        return "UpdateUserProfileV2Interactor"
    }
}
