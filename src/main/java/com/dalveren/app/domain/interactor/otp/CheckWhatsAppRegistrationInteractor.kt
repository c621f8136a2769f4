/*
 * Asks the OTP API whether phone is registered with WhatsApp and publishes the response body
 * through whatsAppRegistrationStatusEvent on the injected event bus. The request runs
 * synchronously inside onExecute. If any exception is thrown, the same event is sent with a null
 * value, so listeners get null instead of a body.
 */
package com.dalveren.app.domain.interactor.otp

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusRequest
import com.dalveren.app.util.EventBus as AppEventBus

class CheckWhatsAppRegistrationInteractor(private val dataEventBus: AppEventBus,
                                          private val api: OtpApi) : BaseInteractor(dataEventBus) {
    /**
     * Must be set before execute; if unset, the read throws inside the try and a null
     * value is sent.
     */
    lateinit var phone: String

    override fun getName(): String {
        return "CheckWhatsAppRegistrationStatusInteractor"
    }

    override fun onExecute() {
        try {
            val request = CheckWhatsAppRegistrationStatusRequest(phone)
            val response = api.checkWhatsAppRegistrationStatus(request).execute()

            val event = dataEventBus.events().whatsAppRegistrationStatusEvent
            // body() is null for an unsuccessful response, so listeners also see null on HTTP
            // errors, not only on exceptions.
            event.value = response.body()
            event.send()
        } catch (exception: Exception) {
            Logger2.d(exception)
            // Fetches the event again because the one in the try block is out of scope here.
            val event = dataEventBus.events().whatsAppRegistrationStatusEvent
            event.value = null
            event.send()
        }
    }
}
