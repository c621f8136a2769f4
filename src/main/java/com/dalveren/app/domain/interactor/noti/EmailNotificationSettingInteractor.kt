package com.dalveren.app.domain.interactor.noti

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.app.data.store.EmailNotificationStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.util.EventBus

/**
 * Changes one local email notification setting (by its option code) and posts the change on
 * EMAIL_NOTIFICATION_SETTING_CHANGED.
 */
class EmailNotificationSettingInteractor(
    eventBus: EventBus,
    private val emailNotificationStore: EmailNotificationStore
) : BaseInteractor2<EmailNotificationSettingInteractor.Data, EmailNotificationSettingInteractor.SettingChangedResult>(eventBus) {

    class Data(val code: Int, val enabled: Boolean) :
        BaseInteractor2.RequestData("EmailNotificationSettingInteractor", "EmailNotificationSettingInteractor", 0, false)

    class SettingChangedResult(val code: Int, val enabled: Boolean)

    override fun process(data: Data): SettingChangedResult {
        emailNotificationStore.setEmailNotification(data.code, data.enabled)
        return SettingChangedResult(data.code, data.enabled)
    }

    override fun onResult(result: SettingChangedResult) {
        eventBus.notifyEvent("EMAIL_NOTIFICATION_SETTING_CHANGED", BusEvent(result))
    }
}
