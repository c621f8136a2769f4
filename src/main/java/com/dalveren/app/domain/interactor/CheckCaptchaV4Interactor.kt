/*
 * Sends the entered captcha to the verification endpoint. It reports the result on the shared
 * event bus, either as a verified event or as a failed event that carries whatever response was
 * received.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.otp.VerifyCaptchaRequest
import com.dalveren.app.util.EventBus

class CheckCaptchaV4Interactor(
    private val dataEventBus: EventBus,
    private val api: OtpApi
) : BaseInteractor(dataEventBus) {

    /**
     * Must be assigned before execute. If it is not, the read inside the try throws, the exception
     * is logged, and the failure event is posted.
     */
    lateinit var captcha: String

    override fun onExecute() {
        // Stays null on an exception, a non-2xx response, or an empty body. Every one of these
        // cases posts captchaCheckFailed.
        var response: BaseResponse? = null
        try {
            val request = VerifyCaptchaRequest(captcha)
            val result = api.verifyCaptcha(request).execute()
            if (result.isSuccessful) {
                response = result.body()
            }
        } catch (e: Exception) {
            Logger2.log(e)
        }
        if (response != null && response.isSuccess) {
            dataEventBus.events().captchaVerified.run {
                value = ""
                post()
            }
        } else {
            dataEventBus.events().captchaCheckFailed.run {
                // A 2xx body whose isSuccess flag is false reaches this branch too, so listeners
                // may receive a non-null response here.
                value = response
                post()
            }
        }
    }

    override fun getName(): String {
        return "CheckCaptchaV4Interactor"
    }
}
