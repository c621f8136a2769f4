/*
 * Verifies an OTP code with the OTP API and reports the outcome on the data event bus. Callers set
 * otpCode before execute; an empty code returns without posting anything. A successful response
 * posts verifySuccess with a PhoneVerifiedEvent holding the returned vcode token; any other
 * response or an exception posts verifyFailure with a ResponseCommonData.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent
import com.dalveren.app.util.EventBus
import retrofit2.Response

class VerifyOtpV4Interactor(dataEventBus: EventBus, private val otpV4Api: OtpApi) :
    BaseInteractor(dataEventBus) {

    /**
     * Kept as a field so execute can reach the bus events.
     */
    private val dataEventBus = dataEventBus
    var otpCode: String = ""

    override fun getName(): String {
        return TAG
    }

    override fun execute() {
        if (otpCode.isEmpty()) {
            return
        }
        try {
            // Blocking call on the current thread.
            val response: Response<VerifyVcodeResponse> = otpV4Api.verifyVcode(VerifyVcodeRequest(otpCode)).execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) {
                val event = dataEventBus.events().verifySuccess
                event.data = PhoneVerifiedEvent(TAG, body.errorCode, "", body.data.vcodeToken)
                event.post()
            } else {
                val event = dataEventBus.events().verifyFailure
                // A missing body reports error code -1 with a null message.
                event.data = ResponseCommonData(body?.errorCode ?: -1, body?.errorMsg, null)
                event.post()
            }
        } catch (e: Exception) {
            val event = dataEventBus.events().verifyFailure
            // Exceptions report -1 with the exception's message.
            event.data = ResponseCommonData(-1, e.message, null)
            event.post()
        }
    }

    internal companion object {
        private const val TAG = "VerifyOtpV4Interactor"
    }
}
