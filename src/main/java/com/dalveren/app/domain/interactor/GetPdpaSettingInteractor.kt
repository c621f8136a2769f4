/*
 * Fetches the PDPA consent setting with a blocking call and reports the result on the network bus.
 * It dispatches PDPA_GET_SUCCESS with the response body, or PDPA_GET_FAILED with a
 * GetPdpaConsentResponse carrying whatever error fields were available.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.PdpaApi
import com.dalveren.app.network.http.data.user.GetPdpaConsentResponse
import com.dalveren.app.util.EventBus

class GetPdpaSettingInteractor(
    dataEventBus: EventBus,
    private val pdpaConsentApi: PdpaApi
) : BaseInteractor(dataEventBus) {

    override fun execute() {
        try {
            val getPdpaApiCall = pdpaConsentApi.pdpaConsent
            // Synchronous call, so execute blocks the calling thread until the response arrives.
            val getPdpaApiResponse = getPdpaApiCall.execute()
            val getPdpaApiResponseData = getPdpaApiResponse.body()
            // All three checks must pass: HTTP success, a non-null body, and the body's own
            // isSuccess flag.
            if(getPdpaApiResponse.isSuccessful && getPdpaApiResponseData != null && getPdpaApiResponseData.isSuccess) {
                EventDispatcher.dispatch("PDPA_GET_SUCCESS", BusEvent(getPdpaApiResponseData), EventDispatcher.BusType.NETWORK_BUS)
            } else {
                // When the body is missing, both errorCode and errorMsg stay null.
                val resp = GetPdpaConsentResponse(null)
                resp.errorCode = getPdpaApiResponseData?.errorCode
                resp.errorMsg = getPdpaApiResponseData?.errorMsg
                EventDispatcher.dispatch("PDPA_GET_FAILED", BusEvent(resp), EventDispatcher.BusType.NETWORK_BUS)
            }
            Logger2.log("Get ConsentRequest: $getPdpaApiResponseData")
        } catch (e: Exception) {
            // Listeners receive the same failure event as for a rejected response, but both error
            // fields are null.
            val resp = GetPdpaConsentResponse(null)
            resp.errorCode = null
            resp.errorMsg = null
            EventDispatcher.dispatch("PDPA_GET_FAILED", BusEvent(resp), EventDispatcher.BusType.NETWORK_BUS)
            Logger2.error(e)
        }
    }
    override fun getName(): String {
        return "GetPdpaSettingInteractor"
    }
}
