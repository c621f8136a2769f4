/*
 * Turns one email-notification category on or off on the server and mirrors the confirmed value
 * into EmailNotificationStore. toggleEmail is the entry point: it wraps the category and value in
 * Data and hands it to post2. process sends the toggle and returns a SetEmailToggleResult.
 * onResult posts that result, success or failure, on the single SET_EMAIL_TOGGLE_DONE_EVENT.
 */
package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.EmailNotificationStore
import com.dalveren.app.data.store.NotificationCategory
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.network.http.data.noti.SetEmailToggleRequest
import com.dalveren.app.util.EventBus

class SetEmailToggleInteractor(
    eventBus: EventBus,
    private val notiApi: NotificationApi,
    private val emailNotificationStore: EmailNotificationStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    override fun process(data: RequestData): Any {
        val toggleData = data as Data
        return try {
            // Only one category code and value pair is sent per request.
            val response = notiApi.setEmailToggle(
                SetEmailToggleRequest(toggle = SetEmailToggleRequest.ToggleList(toggleData.toggleShiftOption.code, toggleData.toggleValue))
            ).execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess()) {
                // The local store changes only after both HTTP success and the body's isSuccess,
                // so on failure it keeps the previous value.
                emailNotificationStore.setEmailNotification(toggleData.toggleShiftOption.code, toggleData.toggleValue)
                SetEmailToggleResult.Success(toggleData.toggleShiftOption)
            } else {
                // The body's errorCode is used when a body exists, and otherwise the HTTP status;
                // a 500 with no body gives Failed(500, null).
                SetEmailToggleResult.Failed(body?.errorCode ?: response.code(), body?.errorMsg)
            }
        } catch (exception: Exception) {
            Logger2.d(exception)
            // -1 marks failures that never got a response, such as network errors, as distinct
            // from HTTP status codes.
            SetEmailToggleResult.Failed(-1, exception.message.toString())
        }
    }

    override fun onResult(result: Any) {
        val setEmailToggleResult = result as SetEmailToggleResult
        // Both outcomes go out on one event, so listeners must check whether the data is Success
        // or Failed.
        eventBus.events().SET_EMAIL_TOGGLE_DONE_EVENT.apply {
            data = setEmailToggleResult
            post()
        }
    }

    fun toggleEmail(toggleOption: NotificationCategory, toggleValue: Boolean) {
        post2(Data(toggleOption, toggleValue))
    }

    /**
     * Success carries the category, not the new value, so listeners need the value they requested
     * in order to update their UI.
     */
    sealed class SetEmailToggleResult {
        data class Success(val toggleShiftOption: NotificationCategory): SetEmailToggleResult()
        data class Failed(val errorCode: Int, val errorMsg: String?): SetEmailToggleResult()
    }

    data class Data(val toggleShiftOption: NotificationCategory, val toggleValue: Boolean) : RequestData(
        INTERACTOR_NAME,
        INTERACTOR_NAME,
        0,
        false
    )

    companion object {
        private const val INTERACTOR_NAME = "SetEmailToggleInteractor"
    }
}
