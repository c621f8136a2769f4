/*
 * Tracks set-password clicks with a scenario chosen by the auth flow type driving the presenter.
 * No event is sent when the flow is unknown or its scenario is excluded by the caller.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth2.flow.PasswordResetFlow
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter

class PasswordSetTracking(val biTrackerV3: BiTracker) {

    /**
     * Must be set before any tracking call, because the scenario is read from its delegate.
     */
    lateinit var presenter: SetPasswordPresenter

    fun buildScenarioParams(vararg excludeType: ScenarioType): JsonObject? {
        val scenarioType: ScenarioType? = when (presenter.requireDelegate()) {
            is SignUpFlow -> ScenarioType.SIGN_UP
            is PhoneLoginFlow -> ScenarioType.LOGIN_WITH_SMS
            is PasswordResetFlow -> {
                val skipCaptcha = (presenter.requireDelegate() as PasswordResetFlow).skipCaptcha
                // A password reset that skips the captcha is reported as the logged-in variant.
                if (skipCaptcha) ScenarioType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN else ScenarioType.FORGOT_PASSWORD_BY_PHONE
            }
            else -> null
        }

        if (scenarioType == null) return null
        // For example, trackEvent("x", ScenarioType.SIGN_UP) sends nothing while a SignUpFlow is
        // active.
        if (scenarioType in excludeType) return null
        return JsonObject().apply {
            addProperty("scenario", scenarioType.value)
        }
    }

    var source: String? = null

    fun trackEvent(targetType: String, vararg excludeType: ScenarioType) {
        val params = buildScenarioParams(*excludeType)
        params?.let { biTrackerV3.trackClick(targetType, it) }
    }
}
