/*
 * Fetches the integration link list and reports the outcome twice, first as an event on the shared
 * bus and then through the optional callback, both from inside onExecute. Success delivers the
 * list, and every failure delivers an error code instead.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.IntegrationApi
import com.dalveren.app.network.http.data.integration.IntegrationItem
import com.dalveren.app.network.http.data.integration.IntegrationResponse
import com.dalveren.app.util.EventBus

class GetIntegrationLinkListInteractor(
    private val dataEventBus: EventBus,
    private val integrationApi: IntegrationApi
) : BaseInteractor(dataEventBus) {
    /**
     * Optional. When it is null, only the bus events are emitted.
     */
    var listener: IntegrationCallback? = null

    override fun onExecute() {
        var response: IntegrationResponse? = null
        try {
            val result = integrationApi.getIntegrationList().execute()
            if (result.isSuccessful) {
                response = result.body()
            }
        } catch (e: Exception) {
            Logger2.log(e)
        }
        if (response != null && response.isSuccess) {
            dataEventBus.events().integrationLinks.run {
                // The data object may be null even on success, so the posted list can be null.
                value = response.data?.integrationLinks
                post()
            }
            listener?.onSuccess(response.data?.integrationLinks)
        } else {
            // -1 is used whenever no body exists to read a code from, such as after an exception
            // or a non-2xx status.
            val errorCode = response?.errorCode ?: -1
            dataEventBus.events().errorCodePayload.run {
                value = errorCode
                post()
            }
            listener?.onFailure(errorCode)
        }
    }

    override fun getName(): String {
        return "GetIntegrationLinkListInteractor"
    }

    interface IntegrationCallback {
        fun onSuccess(list: List<IntegrationItem>?)
        fun onFailure(errorCode: Int)
    }
}
