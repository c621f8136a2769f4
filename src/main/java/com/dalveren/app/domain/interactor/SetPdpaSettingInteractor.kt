/*
 * Sends the user's PDPA consent choice to the server and posts the outcome on the network bus. A
 * success posts PDPA_SET_SUCCESS carrying the consent value; a failure posts PDPA_SET_FAILED
 * carrying a SetPdpaConsentResponse. Set consent before execution, since it defaults to false.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusDispatcher
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.PdpaApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.user.SetPdpaConsentRequest
import com.dalveren.app.network.http.data.user.SetPdpaConsentResponse
import com.dalveren.app.util.EventBus

class SetPdpaSettingInteractor(
    dataEventBus: EventBus,
    pdpaConsentApi: PdpaApi,
) : BaseInteractor(dataEventBus) {

    var consent = false
    private val consentApi: PdpaApi = pdpaConsentApi

    override fun getName(): String = "SetPdpaSettingInteractor"

    override fun onExecute() {
        try {
            val request = SetPdpaConsentRequest(consent)
            val response = consentApi.setPdpaConsent(request).execute()
            val body = response.body() as SetPdpaConsentResponse?
            if (response.isSuccessful && body != null && body.isSuccess) {
                BusDispatcher.post(
                    "PDPA_SET_SUCCESS",
                    BusEvent(consent),
                    BusDispatcher.BusType.NETWORK_BUS,
                )
            } else {
                // Copies the error code and message from the body when there is one. When the body
                // is null, as on an HTTP error with no body, both fields stay null.
                val result: BaseResponse = SetPdpaConsentResponse().apply {
                    errorCode = body?.errorCode
                    errorMsg = body?.errorMsg
                }
                BusDispatcher.post(
                    "PDPA_SET_FAILED",
                    BusEvent(result),
                    BusDispatcher.BusType.NETWORK_BUS,
                )
            }
        } catch (e: Exception) {
            // An exception posts the same failure event with empty error fields, so listeners
            // cannot tell it from a bodiless HTTP failure. The exception is logged after the post.
            val result: BaseResponse = SetPdpaConsentResponse().apply {
                errorCode = null
                errorMsg = null
            }
            BusDispatcher.post(
                "PDPA_SET_FAILED",
                BusEvent(result),
                BusDispatcher.BusType.NETWORK_BUS,
            )
            Logger2.error(e)
        }
    }
}
