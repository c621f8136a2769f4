package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth2.captcha.CaptchaPresenter
import com.dalveren.app.util.CryptoUtils

class AuthTrackingSession(val biTracker: BiTracker) {
    lateinit var presenter: CaptchaPresenter
    var scenario: String? = null
    var hasPassword: Boolean? = null
    var hasPhone: Boolean? = null
    var fromSource: String? = null
    var active: Boolean = true

    /** True until the page's first view has been tracked; later views are tracked as returns. */
    var isInitial: Boolean = true

    /** The presenter of the third-party sign-up screen this session tracks, if it is one. */
    var thirdPartySignUpPresenter: ThirdPartySignupPresenter? = null

    /** The provider the third-party sign-up screen signs up with; empty on other screens. */
    fun getRegisterChannel(): String = thirdPartySignUpPresenter?.getAuthType() ?: ""

    fun buildData(oldCaptchaKey: Boolean = false) = JsonObject().apply {
        addProperty("scenario", this@AuthTrackingSession.scenario ?: "")
        // Pages without a captcha step (the known-account login) set no presenter.
        if (::presenter.isInitialized) {
            addProperty("phone", presenter.email?.let { CryptoUtils.encode(it) })
            // The same captchaKey value is sent under either key name, chosen by oldCaptchaKey.
            addProperty(if (oldCaptchaKey) "old_captcha_key" else "captcha_key", presenter.captchaKey)
        }
        // Null flags are left out of the payload rather than sent as false.
        hasPassword?.let { addProperty("has_password", it) }
        hasPhone?.let { addProperty("has_phone", it) }
        fromSource?.let {
            if (it.isNotEmpty()) {
                addProperty("from_source", it)
            }
        }
    }

    /**
     * The default payload is built on each call, so it reflects presenter state at tracking time.
     */
    fun track(targetType: String, data: JsonObject = buildData()) {
        biTracker.track(targetType, data)
    }

}
