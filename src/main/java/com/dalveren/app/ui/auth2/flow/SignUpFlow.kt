/*
 * Drives phone-number sign-up across the tracked screens. start() opens the OTP screen, and that
 * screen's first onStart sends the verification code. The OTP, password and reclaim callbacks then
 * move registration forward. Every request and interactor built here carries the one request id
 * created with the flow. Values that later steps need are kept in fields: the code entered in
 * onItemSelected and the password from onSetPassword feed RegisterRequest. initialize() registers
 * the event handler and clearExtras() unregisters it, so the two calls belong together.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.SubmitOtpRequest
import com.dalveren.app.network.request.login.BaseLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.RegisterRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.otp.OtpChannelTextHelper
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.ExistingAccountPresenter
import com.dalveren.app.ui.auth2.signup.ReclaimStateListener
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.signup2.SignupPresenter
import com.dalveren.app.ui.auth2.signup2.phone.SignUpWithPhoneActivity_
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Sign up flow which includes:
 * - verify otp screen
 * - set password screen
 * - existing user screen
 */
class SignUpFlow(
    signUpPresenter: SignupPresenter<*>,
    val pdpaManager: PdpaPopupHelper,
    private val mDeviceStore: DeviceStore
) : BaseAuthFlow(signUpPresenter.view.context),
    OtpContract,
    SetPasswordCallback,
    ReclaimStateListener {

    /**
     * Gets this flow as its target; it is registered only in initialize() and unregistered in
     * clearExtras().
     */
    private val eventHandler = PhoneSignUpFlowHandler(this)
    val phoneNumber = signUpPresenter.view.getPhoneNumberValue()
    /**
     * Stays empty until onItemSelected reads it from the OTP view. RegisterRequest and the reclaim
     * LoginRequest both send whatever value it holds at that time.
     */
    private var verifyCode: String = ""
    /**
     * Passed as the second argument of SendVcodeRequest2 on every code send. It is separate from
     * passwordValue, which only RegisterRequest uses.
     */
    var password: String = ""
    private var passwordValue: String = ""
    /**
     * Evaluated once at construction, so it is non-null only if the user was logged in when the
     * flow was created; onReclaimFinished passes it to LoginRequest.
     */
    private val token: String? =
        if (signUpPresenter.userInfo.isLoggedIn) signUpPresenter.userInfo.token else null

    private val operationType: Int = VcodeOperationType.ACCOUNT_REGISTER_WITH_PHONE.value
    /**
     * Created once per flow instance, so code sends, OTP submission, registration, the interactors
     * and the reclaim login all share the same id.
     */
    private val requestId: String = RequestId().valueString

    /**
     * Starts at 1 and is overwritten by the index given to setItemState. getSelectedCount reports
     * it, and sendVcode passes it to configure.
     */
    private var retryCount = 1

    // passed to the otp screen to emphasize the whatsapp channel
    var emphasizeWhatsAppOtp = false

    // makes sure the code is only sent the first time the verify otp screen starts
    private var otpScreenShown = false

    /**
     * Nothing in this class sets it; both the unbind interactor and the check-unbind interactor
     * receive it as their token.
     */
    var pendingToken: String = ""
    var resendFlag: Boolean = false


    var userData: UserData? = null

    private val captchaHandler =
        CaptchaLauncher(scenarioType = CaptchaFragment.CaptchaScenario.SIGNUP)

    /**
     * Only onReclaimFinished assigns it, and it stores the built LoginRequest without sending it.
     */
    var loginRequest: BaseRequest? = null
    /**
     * When true, onSetPassword runs the unbind-by-code interactor instead of registering.
     */
    var isPasswordFlow = false

    override fun initialize() {
        eventHandler.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        eventHandler.unregister()
    }

    override fun getActivityFlag(): Int = R.string.sp_sign_up

    override fun getTrackedActivities() =
        arrayOf<Class<out Activity>>(
            SignUpActivity_::class.java,
            SignUp2Activity_::class.java,
            SignUpWithPhoneActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            VerifyOtpActivity_::class.java,
            SetPasswordActivity_::class.java,
            ExistedUserActivity_::class.java,
            IvsLoginProxyActivity_::class.java
        )

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        AppUtils.hideKeyboard(activity)
        // onStart runs on every start of a tracked screen, including returning to the OTP screen.
        // The flag makes only the first start of VerifyOtpActivity_ send the code, as a non-resend
        // and not user-triggered.
        if (activity is VerifyOtpActivity_ && !otpScreenShown) {
            sendVcode(false, false)
            otpScreenShown = true
        }
    }

    override fun start() {
        super.start()
        // If there is no current activity, nothing is launched and a system error notice is shown
        // instead.
        activity?.run {
            val intent = Intent(this, VerifyOtpActivity_::class.java)
            intent.putExtra("fromSource", fromSource)
            intent.putExtra(
                "isEmphasizeWhatsAppOtpToggleOn",
                this@SignUpFlow.emphasizeWhatsAppOtp
            )
            // A negative request code makes Android start the activity without delivering a result
            // back.
            startActivityForResult(intent, -1, null)
        } ?: NoticeHelper.showSystemError()
    }

    fun submitLogin() {
        // Sends the phone number, the password saved by onSetPassword and the code saved by
        // onItemSelected, with empty strings for the three middle arguments. An empty code or
        // password is sent as it is.
        RegisterRequest(
            phoneNumber,
            passwordValue,
            verifyCode,
            "",
            "",
            "",
            requestId
        ).apply {
            send()
        }
    }

    fun submitLoginWithToken() {
        BaseLoginRequest().apply {
            // Logs in from the stored user data, using this flow's device id and the login token
            // from AppUtils.
            requestByStore(UserDataStore.getInstance(), mDeviceStore.getDeviceId(), true, AppUtils.getLoginToken())
        }
    }

    private fun sendVcode(isResend: Boolean, isUserTriggered: Boolean) {
        // Uses the captcha handler's scenario name and the shared request id and operation type.
        // configure then applies the current retryCount and the two flags, so callers must update
        // retryCount beforehand.
        SendVcodeRequest2(
            phoneNumber,
            password,
            captchaHandler.getScenarioName(),
            requestId,
            operationType,
            false
        )
            .configure(
                retryCount,
                "",
                isResend,
                isUserTriggered
            )
    }

    override fun onItemSelected(verifyOtpPresenter: OtpPresenter) {
        // The code is stored before the connectivity check, so it is kept even when submission is
        // skipped.
        verifyCode = verifyOtpPresenter.view.verifyCode
        verifyOtpPresenter.view.showKeyboardDelayed()
        // When offline, this step only starts a reconnect and shows an error. The user must submit
        // again, because no request is queued.
        if (!NetworkManager.getInstance().isConnected()) {
            NetworkManager.getInstance().reconnect()
            verifyOtpPresenter.view.showNetworkError()
        } else {
            SubmitOtpRequest(
                phoneNumber,
                verifyCode,
                requestId,
                operationType
            ).send()
        }
    }

    /**
     * A passed captcha sends the code again as a resend, like onItemClick, now carrying the
     * captcha token that the caller put in password. The phone sign-up passes false for both flags.
     */
    fun handleCaptchaPassed(isLoginByWhatsapp: Boolean, needToCheckUnbind: Boolean) {
        sendVcode(true, true)
    }

    override fun getItemCount(): Int = operationType

    override fun setItemState(verifyOtpPresenter: OtpPresenter, idx: Int, isResend: Boolean) {
        // Both fields are updated before sending, so the new index reaches configure and
        // resendFlag matches this call.
        retryCount = idx
        resendFlag = isResend
        sendVcode(!isResend, true)
    }

    override fun getItemTitle(verifyOtpPresenter: OtpPresenter, isHighlight: Boolean): CharSequence {
        // Falls back to the application context when no activity is showing, so the channel text
        // can still be built.
        val context = activity ?: ShopeeApplication.get()
        return OtpChannelTextHelper.getChannelSentText(this, context, isHighlight)
    }

    override fun getItemKey(verifyOtpPresenter: OtpPresenter): String =
        PhoneNumberHelper.formatPhoneNumber(phoneNumber)

    override fun getSelectedCount(): Int = retryCount

    override fun onItemClick(verifyOtpPresenter: OtpPresenter) {
        sendVcode(true, true)
    }

    override fun onSetPassword(setPasswordPresenter: SetPasswordPresenter) {
        this.passwordValue = setPasswordPresenter.view.passwordValue
        if (isPasswordFlow) {
            // The set-password screen is closed before the interactor runs, with pendingToken, the
            // phone number, the request id and the operation type.
            activity?.finish()
            val interactor = setPasswordPresenter.unbindPhoneByVcodeInteractor
            interactor.token = pendingToken
            interactor.phoneNumber = phoneNumber
            interactor.requestId = requestId
            interactor.operationType = operationType
            interactor.execute()
        } else {
            submitLogin()
        }
    }

    override fun onReclaimStarted(presenter: ExistingAccountPresenter) {
        (activity as? BaseActivity3)?.progress?.showWithMessage(null)
        val interactor = presenter.checkUnbindPhoneInterator
        interactor.token = pendingToken
        interactor.phoneNumber = phoneNumber
        interactor.requestId = requestId
        interactor.operationType = operationType
        interactor.execute()
    }

    override fun onReclaimFinished(presenter: ExistingAccountPresenter) {
        presenter.viewLazy.progress.showWithMessage(null)

        val request = LoginRequest()
        // Uses the phone number and user name from userData, not the flow's phoneNumber, and falls
        // back to an empty number when userData is null.
        request.initLogin(UserDataStore.getInstance(), ShopeeApplication.get().component.deviceStore().getDeviceId(),
            userData?.phoneNumber ?: "", verifyCode, "",
            userData?.userName, requestId, true, token)
        loginRequest = request
    }

    override fun refresh() {
        activity?.run {
            // Builds sign-up captcha extras for the phone number and the current fromSource.
            // Nothing is launched when there is no current activity.
            CaptchaLauncher.CaptchaExtras(
                phoneNumber,
                null,
                CaptchaFragment.CaptchaFlowType.SIGN_UP,
                false,
                "",
                null,
                null,
                null,
                fromSource,
                null
            ).let {
                captchaHandler.launch(this, it)
            }
        }
    }
}
