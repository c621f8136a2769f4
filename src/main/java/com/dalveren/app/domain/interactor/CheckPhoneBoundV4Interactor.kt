/*
 * Asks the OTP service whether the current account has a phone bound and posts the answer as a
 * boolean event; only a 2xx response with a non-null body posts anything.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.util.EventBus

class CheckPhoneBoundV4Interactor(private val dataEventBus: EventBus, private val otpV4Api: OtpApi) : BaseInteractor(dataEventBus) {

    override fun onExecute() {
        try {
            val result = otpV4Api.checkPhoneBound().execute()
            if (result.isSuccessful && result.body() != null) {
                dataEventBus.events().phoneBoundEvent.run {
                    // A missing data object or flag counts as not bound.
                    value = result.body()?.data?.phoneBound ?: false
                    post()
                }
            }
        } catch (ex: Exception) {
        }
    }

    override fun getName(): String {
        return "CheckPhoneBoundV4Interactor"
    }
}
