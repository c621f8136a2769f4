/*
 * Loads the profile from the account API and publishes its integration links on the account event
 * bus. A network error, a parse error or a non-success status all end in the failed event. The
 * failed event carries the body's errorCode, or -1 when no body was parsed or it has no code.
 */
package com.dalveren.pluginaccount.domain.interactor.socialaccount

import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.api.AccountApi
import com.dalveren.pluginaccount.network.http.data.IntegrationResponse

class GetIntegrationLinkListInteractor(
    private val accountApi: AccountApi,
    private val accountEventBus: EventBusSender
) : UseCase() {
    override fun getTag(): String {
        return "GetIntegrationLinkListInteractor"
    }

    override fun doWork() {
        var data: IntegrationResponse? = null
        try {
            val res = accountApi.getProfile().toParsedResponse()
            // A failed HTTP status leaves data null, so it is reported the same way as an
            // exception.
            data = if (res.isSuccess) res.parseBody() else null
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }

        if (data != null && data.isSuccess) {
            // A successful body may have no data; the links are then published as null, still on
            // the succeeded event.
            val integrationData = data.data
            accountEventBus.publish(
                "ACCOUNT_EVENT_GET_INTEGRATION_LINKS_SUCCEEDED",
                com.ixtefen.android.appkit.eventbus.BusEvent(integrationData?.integrationLinks)
            )
        } else {
            // For example, if getProfile throws, data stays null and -1 is published.
            val errorCode = data?.errorCode ?: -1
            accountEventBus.publish(
                "ACCOUNT_EVENT_GET_INTEGRATION_LINKS_FAILED",
                com.ixtefen.android.appkit.eventbus.BusEvent(errorCode)
            )
        }
    }
}
