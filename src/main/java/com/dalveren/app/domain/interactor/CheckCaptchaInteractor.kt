/*
 * Checks a captcha answer for a scenario with a synchronous API call. On success it posts
 * captchaCheckSuccess with the returned token; otherwise it posts captchaCheckFailed with the
 * parsed response. scenario, captcha and trackContext are lateinit and must all be assigned before
 * onExecute. HTTP failures are reported with their status code and exceptions as a local error,
 * both under trackContext.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.CaptchaApi
import com.dalveren.app.network.http.data.captcha.CheckCaptchaRequest
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow

class CheckCaptchaInteractor(
    dataEventBus: EventBus,
    private val api: CaptchaApi
) : BaseInteractor(dataEventBus) {

    private val eventBus: EventBus

    lateinit var scenario: String
    lateinit var captcha: String
    lateinit var trackContext: ErrorFlow

    override fun getName(): String = "CheckCaptchaInteractor"

    init {
        this.eventBus = dataEventBus
    }

    override fun onExecute() {
        // Stays null on an HTTP error or an exception, which sends control to the failure event
        // below.
        var checkCaptchaResponse: CheckCaptchaResponse? = null
        try {
            val request = CheckCaptchaRequest(scenario, captcha)
            val response = api.checkCaptcha(request).execute()
            if (response.isSuccessful) {
                checkCaptchaResponse = response.body() as CheckCaptchaResponse?
            } else {
                TrackingErrorHelper.tracker.reportHttpError(
                    trackContext,
                    ErrorAction.WSA_CHECK_CAPTCHA,
                    response.code()
                )
            }
        } catch (e: Exception) {
            Logger2.error(e as Throwable)
            TrackingErrorHelper.tracker.trackLocal(
                trackContext,
                ErrorAction.LOCAL_CHECK_CAPTCHA,
                null,
                e.message
            )
        }

        // A parsed body whose isSuccess is false also takes the failure branch, so listeners
        // receive its error details. A success can still post a null token when data is absent.
        if (checkCaptchaResponse != null && checkCaptchaResponse.isSuccess) {
            eventBus.events().captchaCheckSuccess.run {
                value = checkCaptchaResponse.data?.captchaToken
                post()
            }
        } else {
            eventBus.events().captchaCheckFailed.run {
                // Null here means no body was obtained, as on an HTTP error or an exception.
                value = checkCaptchaResponse
                post()
            }
        }
    }
}
