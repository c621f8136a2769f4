/*
 * Holds the state of a shared-service OTP verification and supplies it to the OTP screen through
 * OtpContract. start launches a captcha with request code 1001, VerifyOtpEventHandler then uses
 * the phone-bound answer to open the OTP screen, and the first start of VerifyOtpActivity_ sends
 * the code once. Channel changes and clicks resend through sendOtpRequest, and onItemSelected
 * submits the entered code for verification. initialize must run to attach the event handler, and
 * clearExtras detaches it.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.CheckPhoneBoundV4Interactor
import com.dalveren.app.domain.interactor.SendOtpV4Interactor
import com.dalveren.app.domain.interactor.VerifyOtpV4Interactor
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.ui.auth2.OtpV4SharedServiceProxyActivity_
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.otp.OtpChannelTextHelper
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.web.protocol.OtpSharedServiceRequestData

class VerifyOtpFlow(
    context: Context,
    val request: OtpSharedServiceRequestData,
    val otpV4Api: OtpApi
) : BaseAuthFlow(context), OtpContract {

    var phoneBound = false

    /**
     * Falls back to an empty string when the request has no phone number; the handler's add-phone
     * check reads request.phoneNumber, not this field.
     */
    var phoneNumber = request.phoneNumber ?: ""
    /**
     * The selected OTP channel, starting at 1; setItemState replaces it and resends, and
     * getSelectedCount reports it.
     */
    var otpType: Int = 1

    /**
     * Set from the screen when a code is submitted and later read by VerifyOtpEventHandler for
     * verifyPhone.
     */
    var verificationCode: String = ""

    /**
     * Stays empty until a SEND_V_CODE_SUCCESS event stores the server seed.
     */
    var seed: String = ""

    val operation = request.operation

    val dataEventBus = ShopeeApplication.get().appSession.eventBus
    var navigator = ShopeeApplication.get().appSession.navigator

    val sendOtpInteractor: SendOtpV4Interactor = SendOtpV4Interactor(dataEventBus, otpV4Api)
    val verifyOtpInteractor: VerifyOtpV4Interactor =
        VerifyOtpV4Interactor(dataEventBus, otpV4Api)
    val captchaInteractor: CheckPhoneBoundV4Interactor =
        CheckPhoneBoundV4Interactor(dataEventBus, otpV4Api)

    val eventHandler: EventHandler = VerifyOtpEventHandler(this)

    val captchaVerifier: CaptchaLauncher = CaptchaLauncher(true)

    /**
     * Guards the automatic first send and marks later sends as resends: the first onStart sends
     * with isResend false and only then sets the flag, so every later sendOtpRequest reports
     * isResend true.
     */
    var otpScreenShown = false

    override fun onItemSelected(verifyOtpPresenter: OtpPresenter) {
        // The code is kept on the flow before the interactor runs so the verify event handler can
        // reuse it.
        verificationCode = verifyOtpPresenter.view.verifyCode
        verifyOtpPresenter.view.showLoading()
        verifyOtpInteractor.apply {
            otpCode = verificationCode
            execute()
        }
    }

    override fun getTrackedActivities(): Array<Class<out Activity>> =
        arrayOf(
            OtpV4SharedServiceProxyActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            VerifyOtpActivity_::class.java
        )

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        // The keyboard is hidden on every tracked activity start, while the code is sent
        // automatically only for the OTP screen.
        AppUtils.hideKeyboard(activity)
        (activity as? VerifyOtpActivity_)?.let {
            if (!otpScreenShown) {
                sendOtpRequest()
                otpScreenShown = true
            }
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

        activity?.let {
            captchaVerifier.launch(
                it, CaptchaLauncher.CaptchaExtras(
                    phoneNumber,
                    null,
                    null,
                    true,
                    request.scenario.toString(),
                    null,
                    null,
                    null,
                    null,
                    1001
                )
            )
        }

    }

    fun startVerifyOtpActivity(context: Context) {
        val intent = Intent(context, VerifyOtpActivity_::class.java)
        (context as Activity).startActivityForResult(intent, 1002, null)
    }

    fun sendOtpRequest() {
        sendOtpInteractor.run {
            vcodeType = operation
            channel = otpType
            isResend = otpScreenShown
            // A bound account leaves the phone field empty; otherwise the stored number is
            // formatted before sending.
            phone = if (phoneBound) "" else PhoneNumberHelper.formatPhoneNumber(phoneNumber)
            execute()
        }
    }

    override fun getItemCount(): Int {
        return operation
    }

    /**
     * Uses the current activity for the text when there is one and the application context
     * otherwise.
     */
    override fun getItemTitle(
        verifyOtpPresenter: OtpPresenter,
        isMasked: Boolean
    ): CharSequence = OtpChannelTextHelper.getChannelSentText(
        this,
        activity ?: ShopeeApplication.get(),
        isMasked
    )

    override fun setItemState(verifyOtpPresenter: OtpPresenter, state: Int, isMasked: Boolean) {
        otpType = state
        sendOtpRequest()
    }

    override fun getItemKey(verifyOtpPresenter: OtpPresenter): String? {
        return PhoneNumberHelper.formatPhoneNumber(phoneNumber)
    }

    override fun getSelectedCount(): Int {
        return otpType
    }

    override fun refresh() {
        NoticeHelper.showSystemError()
    }

    override fun onItemClick(verifyOtpPresenter: OtpPresenter?) {
        sendOtpRequest()
    }
}
