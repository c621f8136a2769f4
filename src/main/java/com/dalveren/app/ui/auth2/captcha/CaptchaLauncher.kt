/*
 * Starts a captcha challenge in one of two ways. It opens a web popup through the navigator when
 * the web captcha is allowed and its feature toggle is on. Otherwise it opens the native captcha
 * activity carrying the caller's extras. The constructor's flags fix both the choice and the scene
 * name sent to the web popup, and CaptchaExtras feeds only the native path.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination

class CaptchaLauncher(
    private val disableWebCaptcha: Boolean = false,
    private val scenarioType: CaptchaFragment.CaptchaScenario = CaptchaFragment.CaptchaScenario.OTHERS
) {
    private val abTestManager =
        ShopeeApplication.get().component.featureToggleManager()

    private val navigator: ActivityNavigatorHandler =
        ShopeeApplication.get().component.navigator()

    // The web captcha is used only when it is not disabled and its feature toggle is on.
    fun shouldUseWebCaptcha(): Boolean = !disableWebCaptcha &&
        abTestManager.isEnabled("33acc37a0f6bc768d252dc7944a99f5e2963a52669bececce223f45a1d8aabf9", null)

    /**
     * Only the web path uses a scene name: LOGIN maps to login_otp, SIGNUP to signup and every
     * other scenario to others, while with the web captcha off this returns an empty string.
     */
    fun getScenarioName(): String = if (shouldUseWebCaptcha()) {
        when (scenarioType) {
            CaptchaFragment.CaptchaScenario.LOGIN -> "login_otp"
            CaptchaFragment.CaptchaScenario.SIGNUP -> "signup"
            else -> "others"
        }
    } else ""

    fun launch(activity: Activity, extras: CaptchaExtras) {
        if (shouldUseWebCaptcha()) {
            val param = JsonObject().apply {
                addProperty("appKey", "User.APP")
                addProperty("scene", getScenarioName())
                addProperty("isUseEventBus", true)
            }
            val destination = Destination.of("/n/WEB_CAPTCHA_POPUP")
            navigator.navigate(activity, destination, param, null)
        } else {
            val intent = Intent(activity, VerifyCaptchaActivity_::class.java).apply {
                putExtra("phoneNumber", extras.phoneNumber)
                putExtra("email", extras.email)
                // scenario carries the constructor's scenario type, while trackingScenario carries
                // the caller's flow type from extras.
                putExtra("scenario", scenarioType)
                putExtra("trackingScenario", extras.scenario)
                putExtra("isV4", extras.isV4)
                putExtra("scenarioV4", extras.scenarioV4)
                putExtra("mToken", extras.token)
                putExtra("hasPassword", extras.hasPassword)
                putExtra("hasPhone", extras.hasPhone)
                putExtra("fromSource", extras.fromSource)
            }

            // With no request code, -1 is used. Android delivers no result for a negative request
            // code, so the caller's onActivityResult is not called in that case.
            extras.requestCode?.let {
                activity.startActivityForResult(intent, it, null)
            } ?: activity.startActivityForResult(intent, -1, null)
        }
    }

    class CaptchaExtras(
        val phoneNumber: String?,
        val email: String?,
        val scenario: CaptchaFragment.CaptchaFlowType?,
        val isV4: Boolean,
        val scenarioV4: String?,
        val token: String?,
        val hasPassword: Boolean?,
        val hasPhone: Boolean?,
        val fromSource: String?,
        val requestCode: Int?
    )
}
