/*
 * Sends a profile update that carries only the nickname and reports the outcome on the account
 * event bus instead of returning it. The caller must assign nickname before doWork runs.
 */
package com.dalveren.pluginaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.api.AccountApi
import com.dalveren.pluginaccount.network.http.data.BaseResponse2
import com.dalveren.pluginaccount.network.http.data.UpdateProfileRequest

class ChangeNicknameInteractor(private val accountEventBus: EventBusSender, val accountApi: AccountApi): UseCase() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and doWork
     * has no catch, so that exception leaves doWork.
     */
    lateinit var nickname: String

    override fun doWork() {
        val result = accountApi.updateProfile(
                UpdateProfileRequest(null, null, null, null, nickname, null, null, null, 239)
        ).toParsedResponse()
        val response = result.parseBody()
        // Success needs both the HTTP result and the parsed body to report success. A null body
        // takes the failure branch and is published as the payload.
        if (result.isSuccess && response != null && response.isSuccess()) {
            accountEventBus.publish("ACCOUNT_EVENT_USER_CHANGE_NICKNAME_SUCCESS", BusEvent(nickname))
        } else {
            accountEventBus.publish("ACCOUNT_EVENT_USER_CHANGE_NICKNAME_FAILURE", BusEvent(response))
        }
    }

    override fun getTag(): String {
        return "ChangeNicknameInteractor"
    }
}
