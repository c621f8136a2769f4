package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.EmailNotificationStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.network.http.api.NotificationApi
import com.dalveren.app.util.EventBus

/**
 * Loads the email notification toggles from the server and saves each one (by its option code)
 * into the local email notification settings, then posts the outcome on
 * REMOTE_EMAIL_NOTIFICATION_SETTING_SAVED.
 */
class EmailNotificationGetInteractor(
    eventBus: EventBus,
    private val notiApi: NotificationApi,
    private val emailNotificationStore: EmailNotificationStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    override fun process(data: RequestData): Any {
        return try {
            val response = notiApi.getEmailToggleList().execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess()) {
                // Toggles missing their option code or value are skipped; the others overwrite
                // the stored setting of that code.
                body.data?.pages.orEmpty().forEach { page ->
                    page.sections.orEmpty().forEach { section ->
                        section.toggles.orEmpty().forEach { toggle ->
                            val code = toggle.toggleOptionShift
                            val value = toggle.toggleValue
                            if (code != null && value != null) {
                                emailNotificationStore.setEmailNotification(code, value)
                            }
                        }
                    }
                }
                EmailNotificationGetResult.Success
            } else {
                EmailNotificationGetResult.Failed(body?.errorCode ?: response.code(), body?.errorMsg)
            }
        } catch (exception: Exception) {
            Logger2.d(exception)
            EmailNotificationGetResult.Failed(-1, exception.message.toString())
        }
    }

    override fun onResult(result: Any) {
        eventBus.notifyEvent("REMOTE_EMAIL_NOTIFICATION_SETTING_SAVED", BusEvent(result as EmailNotificationGetResult))
    }

    sealed class EmailNotificationGetResult {
        object Success : EmailNotificationGetResult()
        data class Failed(val errorCode: Int, val errorMsg: String?) : EmailNotificationGetResult()
    }
}
