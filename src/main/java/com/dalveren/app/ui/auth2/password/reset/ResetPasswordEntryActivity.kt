/*
 * Routes a deep link into the right password-reset flow and then closes itself straight away. In
 * onCreate the email field takes priority: when it is a valid email address, an email reset flow
 * starts, with its new process gated on a feature toggle and the react config. Otherwise a valid
 * phone number is formatted and the phone reset flow starts. When neither value is valid, no flow
 * starts. The activity finishes in every case, so it never shows any UI of its own.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.app.Activity
import android.os.Bundle
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.flow.EmailResetPasswordFlow
import com.dalveren.app.ui.auth2.flow.PasswordResetFlow
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.PhoneNumberHelper

open class ResetPasswordEntryActivity: Activity(), AuthFlowCallbacks {
    /**
     * Both dependencies come from the application component when the activity is constructed,
     * before onCreate runs.
     */
    var featureToggleManager: FeatureToggleManager =
        ShopeeApplication.get().component.featureToggleManager()

    var rnConfigProvider: RnConfigProvider =
        ShopeeApplication.get().component.rnConfigProvider()

    @JvmField
    var phone: String? = null
    @JvmField
    var email: String? = null

    // new user flag
    @JvmField
    var isNewUser = false

    @JvmField
    var fromSource: String? = null
    override fun getFromSource(): String? = fromSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger2.log("email=$email || phone=$phone")

        // prioritize the email
        if (!email.isNullOrBlank() && AppUtils.isValidEmail(email)) {
            // The V3 process needs both the feature toggle (default null passed) and the react
            // config flag to be on. Either one being off gives false.
            val newProcessV3Enabled = featureToggleManager
                .isEnabledWithDefault("31f4a3475ca21613dca11c2af4d5eec4cd29f924d23595a81c796c67ab768e0a", null) &&
                rnConfigProvider.isNewResetFlowEnabled()

            // email
            EmailResetPasswordFlow(
                this, email!!,
                fromDeeplink = true, isNewProcessV3Enabled = newProcessV3Enabled
            ).apply {
                this.fromSource = this@ResetPasswordEntryActivity.fromSource
            }.start()

        } else if (!phone.isNullOrBlank() && PhoneNumberHelper.isValidPhoneNumber(phone)) {
            // phone number: format the number
            val fullPhone = PhoneNumberHelper.formatPhoneNumber(phone!!)

            // normal phone reset flow
            PasswordResetFlow(
                this, fullPhone, true,
                isNewUser
            ).apply {
                this.fromSource = this@ResetPasswordEntryActivity.fromSource
            }.start()
        }

        // Runs whether or not a flow started, so an invalid link just closes the activity.
        finish()
    }
}
