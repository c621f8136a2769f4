/*
 * Runs the email password reset. start() installs the flow and sends a SendVmailRequest for the
 * profile entry, also turning off the RN OTP path, or an AccountExistRequest otherwise.
 * sendResetCode opens the RN email OTP page or a captcha dialog, depending on useRnOtp.
 * handlePopData stores the parsed reset token and opens SetPasswordActivity_, onSetPassword pairs
 * that token with the typed password, and onResetContinue navigates away and drops the flow from
 * AuthFlowHolder.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.ResetPasswordRequest
import com.dalveren.app.network.request.SendVmailRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetFlow
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetResult
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentDelegate
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.myaccount.MyAccountActivity_
import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.options.NavigationOptions

/**
 * Resets a password by email across the tracked screens. onResetContinue picks its target by
 * checking fromLoginAccount, fromThirdParty and fromProfile in that order, then falls back to
 * login. fromDeeplink and isNewProcessV3Enabled are handed in by the deep-link entry; no step of
 * this flow reads them yet.
 */
internal class EmailResetPasswordFlow(
    val hostActivity: Activity,
    val email: String,
    val fromProfile: Boolean = false,
    val fromThirdParty: Boolean = false,
    val fromLoginAccount: Boolean = false,
    val changePasswordFlow: Boolean = false,
    val fromDeeplink: Boolean = false,
    val isNewProcessV3Enabled: Boolean = false
) : BaseAuthFlow(hostActivity),
    EmailPasswordSentDelegate,
    SetPasswordCallback,
    ResetFlow {

    /**
     * Registered in initialize, which runs on the first onStart, and unregistered in clearExtras,
     * so it is bound only while the flow is live.
     */
    private val eventHandler = PasswordResetEventBinder(this)
    /**
     * Stays null until handlePopData parses a payload; onSetPassword passes a null token when it
     * is absent.
     */
    private var resetData: ResetResult.Email? = null
    private val captchaDialog =
        CaptchaLauncher(true, CaptchaFragment.CaptchaScenario.RESET_PW)
    /**
     * The toggle is read once, when the flow is constructed, so later changes to it do not affect
     * this flow.
     */
    private val rnOtpEnabled = ShopeeApplication.get()
        .appSession.featureToggleManager()
        .isEnabled("84d776cab5d864223f739ac94566d7453c02772314cc9ad5d03d22e6553b534f", null)
    /**
     * start() forces this to false for the profile entry, so that entry takes the captcha path in
     * sendResetCode unless it is set again.
     */
    var useRnOtp: Boolean = rnOtpEnabled

    /**
     * ReactActivity_ is listed so the RN OTP page keeps the flow attached while it is shown; the
     * lifecycle callbacks act only for these exact classes.
     */
    override fun getTrackedActivities(): Array<Class<out Activity>> {
        return arrayOf(
            ResetPasswordActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            EmailPasswordSentActivity_::class.java,
            ResetPasswordProxyActivity_::class.java,
            SetPasswordActivity_::class.java,
            ReactActivity_::class.java
        )
    }

    override fun initialize() {
        eventHandler.register()
    }

    /**
     * This also runs when a newer flow's start() retires this one, from clearRunnable and from
     * onResetContinue, so the event binder does not outlive the flow.
     */
    override fun clearExtras() {
        super.clearExtras()
        eventHandler.unregister()
    }

    override fun start() {
        // Calling super.start() first installs the flow and, through onStart on hostActivity,
        // registers the event binder before either request is sent.
        super.start()
        if (fromProfile) {
            useRnOtp = false
            SendVmailRequest().apply {
                this.email = this@EmailResetPasswordFlow.email
            }.send()
        } else {
            AccountExistRequest().apply {
                this.email = this@EmailResetPasswordFlow.email
            }.send()
        }
    }

    override fun getActivityFlag(): Int {
        return R.string.sp_label_reset_password
    }

    override fun handlePopData(data: String?) {
        // Any parse failure yields null instead of throwing, and a null or invalid result opens no
        // screen.
        resetData = try {
            JsonConfig.gson.fromJson(data, ResetResult.Email::class.java)
        } catch (ignored: Throwable) {
            null
        }
        if (resetData?.isValid() == true) {
            // Started from hostActivity rather than from the attached screen, and fromSource is
            // carried forward.
            SetPasswordActivity_.intent(hostActivity)
                .extra("fromSource", fromSource).start()
        }
    }

    override fun onSetPassword(setPasswordPresenter: SetPasswordPresenter) {
        ResetPasswordRequest().apply {
            this.init(
                null, null, null, null,
                this@EmailResetPasswordFlow.email,
                resetData?.emailToken,
                "",
                setPasswordPresenter.view.passwordValue
            )
        }
    }

    override fun onResetContinue() {
        // With no attached screen this returns early, and the flow stays in the holder.
        val atvt = activity ?: return
        when {
            fromLoginAccount -> {
                LoginAccountActivity_.intent(atvt)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .extra("fromSource", fromSource)
                    .start()
            }
            fromThirdParty -> {
                BindThirdPartyAccountActivity_.intent(atvt)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .extra("fromSource", fromSource)
                    .start()
            }
            fromProfile -> {
                // The profile branches start from hostActivity, while the other branches start
                // from the attached screen.
                if (changePasswordFlow) {
                    MyAccountActivity_.intent(hostActivity).isFromChangePasswordFlow(true)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .start()
                } else {
                    // Replaces the current page with the edit profile page and passes
                    // shouldClearTop set to true.
                    ShopeeApplication.get().appSession.navigator()
                        .replace(
                            hostActivity,
                            Destination.fromPath("/n/EDIT_PROFILE_PAGE"),
                            JsonObject().apply { addProperty("shouldClearTop", true) },
                        )
                }
            }
            else -> {
                LoginActivity_.intent(atvt)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .extra("fromSource", fromSource)
                    .start()
            }
        }
        // Runs after every branch: it clears this flow's extras, which also unregisters its event
        // binder, and removes the flow from the holder.
        AuthFlowHolder.current?.clearExtras()
        AuthFlowHolder.current = null
    }

    fun sendResetCode() {
        // useRnOtp is read at call time, so a change made after start() still decides the path.
        if (useRnOtp) {
            val jsonObject = JsonObject().apply {
                addProperty("operation", 14) // VcodeOperationType.ACCOUNT_FORGET_PASSWORD
                addProperty("shouldUseWebCaptcha", false)
                addProperty("email", email)
                addProperty("scenario", "email_otp_reset_password")
                addProperty("skipLogin", true)
            }

            // Unlike the captcha branch, this launch does not need an attached screen, because it
            // uses hostActivity.
            ShopeeApplication.get().appSession.navigator().launch(
                hostActivity,
                Destination.fromPath(
                    "/rn/@shopee-rn/otp-shared-service/EMAIL_OTP_ENTRY_PAGE"
                ),
                jsonObject,
                NavigationOptions.ofCode(3)
            )
        } else {
            (activity ?: return).apply {
                // The captcha dialog opens on the attached screen; with none attached, the method
                // has already returned and nothing is sent.
                captchaDialog.launch(
                    this,
                    CaptchaLauncher.CaptchaExtras(
                        null,
                        email,
                        CaptchaFragment.CaptchaFlowType.FORGOT_PASSWORD,
                        false,
                        "",
                        null, null, null, null, null
                    )
                )
            }
        }
    }
}
