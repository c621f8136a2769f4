/*
 * Fetches a captcha image for the scenario, saves the response body to file storage and publishes
 * the local URI and the captcha-key header through the captchaLoaded event. Any exception is
 * logged and the same event fires with both fields null, so listeners get an event on failure too.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.util.DownloadUtil
import com.dalveren.app.util.EventBus
import com.dalveren.core.filestorage.FileStorage
import okhttp3.ResponseBody

class GetCaptchaV4Interactor(
    val dataEventBus: EventBus,
    val captchaApi: OtpApi,
    val fileStorage: FileStorage
) : BaseInteractor(dataEventBus) {
    /**
     * Must be set before execute runs; reading it uninitialized throws inside the try, and the
     * catch turns that into the null result.
     */
    lateinit var scenario: String

    override fun getName(): String {
        return "GetCaptchaV4Interactor"
    }

    public override fun execute() {
        try {
            val response = captchaApi.getCaptcha(scenario).execute()
            val uri = DownloadUtil.saveToFileStorage(fileStorage, response.body() as ResponseBody?, "verify_captcha_tmp")
            val key = response.raw().headers().get("captcha-key")
            val captchaEvent = dataEventBus.events().captchaLoaded
            captchaEvent.data = GetCaptchaResponse(uri, key)
            captchaEvent.fire()
        } catch (e: Exception) {
            Logger.logException(e)
            val captchaEvent = dataEventBus.events().captchaLoaded
            captchaEvent.data = GetCaptchaResponse(null, null)
            captchaEvent.fire()
        }
    }
}
