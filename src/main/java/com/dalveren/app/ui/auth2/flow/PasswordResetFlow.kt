/*
 * Runs the phone-number password reset across several activities: check the account or go straight
 * to native OTP, verify the user, then send the new password. Verification runs either through the
 * React Native OTP page, whose result returns as JSON in handlePopData, or through a native
 * captcha followed by VerifyOtpActivity_. The OTP presenter calls back into the OtpContract
 * methods to resend, switch channel or submit the code. onSetPassword builds the reset request
 * from whichever path ran: verifyCode and the flow's requestId for the native path, or vcodeToken
 * and seed from resetInfo for the RN path. useRnOtp therefore has to be settled before
 * verification starts.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.request.ResetPasswordRequest
import com.dalveren.app.network.request.SubmitOtpRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.otp.OtpChannelTextHelper
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetFlow
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetResult
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.options.NavigationOptions

class PasswordResetFlow(
    val hostActivity: Activity,
    val phoneNumber: String,
    val skipCaptcha: Boolean = false,
    val maskPhone: Boolean = false,
    val allowRetry: Boolean = false,
    val allowSkip: Boolean = false
) : BaseAuthFlow(hostActivity), OtpContract, SetPasswordCallback, ResetFlow {
    /**
     * Set only by handlePopData, and null when the returned JSON cannot be parsed.
     */
    var resetInfo: ResetResult.Phone? = null

    override fun getActivityFlag() = R.string.sp_label_reset_password

    // VcodeOperationType.ACCOUNT_FORGET_PASSWORD
    val operationType = 14

    /**
     * Registered in initialize and unregistered in clearExtras, so its listeners live exactly as
     * long as the flow is active.
     */
    val eventHandler: EventHandler = FlowEventHandler(this)
    /**
     * Its scenario name goes into every SendVcodeRequest2 built here.
     */
    val captchaManager = CaptchaLauncher(
        true,
        CaptchaFragment.CaptchaScenario.RESET_PW
    )

    /**
     * Filled by onItemSelected and read by onSetPassword on the native path only.
     */
    var verifyCode = ""
    /**
     * Makes onStart send the first code only once, even if VerifyOtpActivity_ starts again.
     */
    var otpRequested = false
    /**
     * Starts empty and is passed unchanged to every SendVcodeRequest2 built in this class.
     */
    var token = ""
    /**
     * Created once per flow instance, so the code sends, the OTP submit and the native reset
     * request all carry the same id.
     */
    val requestId = RequestId().valueString
    /**
     * Read once, when the flow is constructed, from a feature toggle.
     */
    val rnOtpEnabled = with(ShopeeApplication.get().appSession) {
        featureToggleManager().isEnabled("84d776cab5d864223f739ac94566d7453c02772314cc9ad5d03d22e6553b534f", null)
    }

    /**
     * Starts from the toggle value but can be cleared by start(), which is why it is a var.
     */
    var useRnOtp = rnOtpEnabled

    /**
     * The chosen OTP channel, starting at 1. setItemState updates it, and every code request
     * passes it as the first argument to configure.
     */
    var otpType = 1
    override fun getTrackedActivities(): Array<Class<out Activity>> =
        arrayOf(
            ResetPasswordActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            VerifyOtpActivity_::class.java,
            SetPasswordActivity_::class.java,
            ResetPasswordProxyActivity_::class.java,
            ReactActivity_::class.java
        )

    override fun onStart(activity: Activity) {
        super.onStart(activity)

        // Sends the first code automatically once the native OTP screen appears, with configure
        // flags (false, false); a resend and a channel switch use different flags.
        if (activity is VerifyOtpActivity_ && !otpRequested) {
            SendVcodeRequest2(
                phoneNumber,
                token,
                captchaManager.getScenarioName(),
                requestId,
                operationType,
                false
            ).configure(otpType, "", false, false)
            otpRequested = true
        }
    }

    override fun initialize() {
        eventHandler.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        eventHandler.unregister()
    }

    override fun start() {
        super.start()

        if (skipCaptcha) {
            // The OTP path here is native, so RN OTP is turned off. onSetPassword then uses
            // verifyCode and not resetInfo, which only the RN path fills in.
            useRnOtp = false
            openVerifyOtp()
        } else {
            // Without skipCaptcha the flow starts with an account existence check for the phone
            // number, and its result arrives asynchronously.
            AccountExistRequest().checkByPhone(phoneNumber)
        }
    }

    fun startVerification() {
        // The RN path launches a navigator page with the operation type and phone number; its
        // result reaches handlePopData. The native path launches the captcha only when an activity
        // is available and does nothing otherwise.
        if (useRnOtp) {
            val params = JsonObject()
            params.addProperty("operation", operationType)
            params.addProperty("shouldUseWebCaptcha", false)
            params.addProperty("phoneNumber", phoneNumber)
            params.addProperty("scenario", "phone_otp_reset_password")
            ShopeeApplication.get().appSession.navigator().launch(
                hostActivity,
                Destination.of("/rn/@shopee-rn/otp-shared-service/OTP_SERVICE_ENTRY_PAGE"),
                params,
                NavigationOptions.ofCode(3)
            )
        } else {
            activity?.run {
                val params = CaptchaLauncher.CaptchaExtras(
                    phoneNumber,
                    null,
                    CaptchaFragment.CaptchaFlowType.FORGOT_PASSWORD,
                    false,
                    "",
                    null,
                    null,
                    null,
                    null,
                    null
                )
                captchaManager.launch(this, params)
            }
        }
    }

    fun openVerifyOtp() {
        // Does nothing when there is no current activity. The request code -1 means no result
        // comes back.
        activity?.run {
            val intent = Intent(this, VerifyOtpActivity_::class.java)
            intent.putExtra("fromSource", fromSource)
            startActivityForResult(intent, -1, null)
        }
    }

    override fun handlePopData(json: String?) {
        // runCatching makes both a null and a malformed payload yield null, and that also
        // overwrites any earlier resetInfo.
        resetInfo = runCatching {
            JsonConfig.gson.fromJson(json, ResetResult.Phone::class.java)
        }.getOrNull()

        // The set-password screen opens only when parsing succeeded and isValid() returns true.
        if (resetInfo?.isValid() == true) {
            val intent = Intent(hostActivity, SetPasswordActivity_::class.java)
            intent.putExtra("fromSource", fromSource)
            hostActivity.startActivityForResult(intent, -1, null)
        }
    }

    override fun setItemState(verifyOtpPresenter: OtpPresenter, channel: Int, isAutoReset: Boolean) {
        // Switching channel records it and sends a new code on that channel straight away.
        otpType = channel
        SendVcodeRequest2(
            phoneNumber,
            token,
            captchaManager.getScenarioName(),
            requestId,
            operationType,
            false
        ).configure(otpType, "", false, true)
    }

    override fun getSelectedCount(): Int =
        otpType

    /**
     * Returns operationType, which is 14.
     */
    override fun getItemCount() = operationType

    override fun getItemTitle(verifyOtpPresenter: OtpPresenter, showExactPhone: Boolean): CharSequence {
        // Falls back to the application context when no activity is current, so the text can still
        // be built.
        val context: ContextWrapper = activity ?: ShopeeApplication.get()

        return OtpChannelTextHelper.getChannelSentText(
            delegate = this,
            context = context,
            emphasizeWhatsApp = showExactPhone
        )
    }

    override fun getItemKey(verifyOtpPresenter: OtpPresenter): String? {
        // When maskPhone is set, the normalized number is returned instead of the raw input.
        return if (maskPhone) PhoneNumberHelper.normalizePhoneNumber(phoneNumber) else phoneNumber
    }

    override fun onSetPassword(
        setPasswordPresenter: SetPasswordPresenter
    ) {
        val phone = phoneNumber
        var otpCode: String? = null
        var vcodeToken: String? = null
        // For example, on the native path: otpCode is verifyCode, vcodeToken is null and requestId
        // is the flow's id. On the RN path: otpCode is null, and vcodeToken and requestId come
        // from resetInfo, both null if resetInfo is null. The local requestId hides the field, so
        // the field is read through this.requestId.
        val requestId = if (useRnOtp) {
            vcodeToken = resetInfo?.vcodeToken
            resetInfo?.seed
        } else {
            otpCode = verifyCode
            this.requestId
        }
        val email: String? = null
        // These locals hide the token field, so the request always gets null email and null token
        // here.
        val token: String? = null
        val credential: String = setPasswordPresenter.view.passwordValue

        ResetPasswordRequest().init(phone, otpCode, vcodeToken, requestId, email, token, "", credential)
    }

    override fun refresh() {
        NoticeHelper.showSystemError()
    }

    override fun onItemClick(verifyOtpPresenter: OtpPresenter) {
        // A resend uses configure flags (true, true) with the current channel.
        SendVcodeRequest2(
            phoneNumber,
            token,
            captchaManager.getScenarioName(),
            requestId,
            operationType,
            false
        ).configure(otpType, "", true, true)
    }

    override fun onItemSelected(verifyOtpPresenter: OtpPresenter) {
        // The code is kept so onSetPassword can send it again with the new password.
        verifyCode = verifyOtpPresenter.view.verifyCode
        // Submits with the same requestId and operationType that were used when the code was sent.
        SubmitOtpRequest(phoneNumber, verifyCode, requestId, operationType).send()
    }
}
