/*
 * Fetches a captcha image over HTTP for the given `scenario`, saves the response body to file
 * storage and publishes the saved file's URI and the `captcha-key` response header on the
 * `captchaFetched` event. `scenario` and `trackContext` must be assigned before `execute`, and the
 * optional ids and token are passed through as they are. Every path sends the event exactly once,
 * so a listener always gets an answer. On an HTTP failure or an exception, both fields are null
 * and the problem is reported to the error tracker.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.CaptchaApi
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.DownloadUtil
import com.dalveren.app.util.EventBus
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow

class GetCaptchaInteractor(
    val dataEventBus: EventBus,
    val api: CaptchaApi,
    val fileStorage: FileStorage,
) : BaseInteractor(dataEventBus) {
    lateinit var scenario: String
    var requestId: String? = null
    var sessionId: String? = null
    var captchaToken: String? = null
    lateinit var trackContext: ErrorFlow

    override fun execute() {
        val errorAction = ErrorAction.LOCAL_GET_CAPTCHA
        try {
            val response = api.getCaptcha(
                scenario,
                requestId,
                sessionId,
                captchaToken,
            ).execute()
            if (response.isSuccessful) {
                val captchaUri = DownloadUtil.saveToFileStorage(
                    fileStorage,
                    response.body(),
                    "verify_captcha_tmp",
                )

                // A failed save is only reported here, and the event below is still sent, with a
                // null URI and possibly a non-null key.
                if (captchaUri == null) {
                    TrackingErrorHelper.tracker.reportLocalError(
                        trackContext,
                        errorAction,
                        2001,
                    )
                }

                // The key comes from the response headers rather than the body, so it is read even
                // when saving the image failed.
                val keyValue = response.headers()["captcha-key"]

                val event = dataEventBus.events().captchaFetched
                event.data = GetCaptchaResponse(
                    uri = captchaUri,
                    captchaKey = keyValue,
                )
                event.send()
            } else {
                // The event is sent before the error is tracked, so listeners are not held up by
                // the tracking call.
                val event = dataEventBus.events().captchaFetched
                event.data = GetCaptchaResponse(
                    uri = null,
                    captchaKey = null,
                )
                event.send()

                // This reports the HTTP status code under the remote action, unlike the local
                // action used for the save and exception paths.
                TrackingErrorHelper.tracker.reportHttpError(
                    trackContext,
                    ErrorAction.WSA_GET_CAPTCHA,
                    response.code(),
                )
            }
        } catch (e: Exception) {
            // Any exception lands here, including network I/O from `execute()` and storage errors
            // from the save. Listeners then get a response with both fields null.
            Logger2.d(e)
            val event = dataEventBus.events().captchaFetched
            event.data = GetCaptchaResponse(
                uri = null,
                captchaKey = null,
            )
            event.send()

            TrackingErrorHelper.tracker.trackLocal(
                trackContext,
                errorAction,
                null,
                e.message,
            )
        }
    }

    override fun getName(): String {
        return "GetCaptchaInteractor"
    }
}
