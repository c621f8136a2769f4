/*
 * Logs in with an id and password. start() sends an email, phone or username request depending on
 * which format the id matches, tagged with one requestId. LoginEventHandler receives this flow and
 * listens only between initialize() and clearExtras(). The OtpContract callbacks drive the
 * new-device OTP step: they resend codes through SendVcodeRequest2 with the current otpStep and
 * captchaToken, and build a LoginRequest from the entered code. onStart on the OTP screen either
 * replays a saved vcode response once or sends a single code request, with pendingLoginResponse
 * and hasRetriedVerify keeping it from repeating.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.login.LoginFlowListener
import com.dalveren.app.ui.auth2.otp.OtpChannelTextHelper
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.login.EmailLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.PhoneLoginRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.login.UsernameLoginRequest
import com.dalveren.app.network.request.login.fingerprintBytes
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.util.CryptoUtils
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.protocol.shop.VcodeOperationType
import com.dalveren.ar.R

class LoginWithPasswordFlow(
    context: Context,
    val loginIdValue: String,
    val password: String,
    val triggerSource: LoginTriggerSource
): BaseAuthFlow(context), LoginFlowListener, OtpContract {
    /**
     * Holds the latest request sent, replaced by start() and by each OTP submission in
     * onItemSelected.
     */
    var pendingRequest: BaseRequest? = null
    /**
     * This is null until start() matches a format, and getLoginType() then returns the string
     * "null".
     */
    var loginIdType: LoginIdType? = null
    var captchaToken: String? = null
    /**
     * Set from setItemState's immediate flag; when true, the resend passes false as configure's
     * third argument.
     */
    var showCaptchaOnRetry = false
    /**
     * Once true, later onStart calls on the OTP screen send no further code request for this flow
     * instance.
     */
    var hasRetriedVerify = false
    /**
     * A saved vcode response is posted to the OTP screen on its next onStart, then cleared so it
     * is replayed only once.
     */
    var pendingLoginResponse: VCodeResponseData? = null

    /**
     * Built during construction, but its listeners are live only after initialize().
     */
    val eventBus: EventHandler = LoginEventHandler(this)
    /**
     * The value from getLoginToken is passed as the final argument to every login request here.
     */
    val deviceId = AppUtils.getLoginToken()
    val settingsStore: UserLoginStore = ShopeeApplication.get().component.userLoginStore()

    override fun getActivityFlag(): Int = R.string.sp_log_in
    override fun getTrackedActivities(): Array<Class<out Activity>> =
        arrayOf(
            LoginActivity_::class.java,
            VerifyOtpActivity_::class.java,
            IvsLoginProxyActivity_::class.java,
            LoginAccountActivity_::class.java
        )

    /**
     * Every SendVcodeRequest2 in this flow uses this operation type, and getItemCount returns it.
     */
    val loginOperationType: Int = VcodeOperationType.ACCOUNT_PASSWORD_NEW_DEVICE_LOGIN.value

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        AppUtils.hideKeyboard(activity)
        if (activity is VerifyOtpActivity_) {
            // A copy is posted, not the stored object, and the field is nulled right after, so a
            // restarted OTP screen takes the fallback branch instead.
            if (pendingLoginResponse != null) {
                // Hand the saved response over to the OTP screen
                com.ixtefen.android.appkit.eventbus.EventBus.post(
                    "SEND_V_CODE_SUCCESS",
                    com.ixtefen.android.appkit.eventbus.BusEvent(pendingLoginResponse?.copy()),
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
                )
                pendingLoginResponse = null
            } else {
                if (!hasRetriedVerify) {
                    hasRetriedVerify = true
                    SendVcodeRequest2("", requestId, loginOperationType).apply {
                        configure(otpStep, captchaToken, false, true)
                    }
                }
            }
        }
    }

    override fun initialize() {
        eventBus.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        eventBus.unregister()
    }

    /**
     * The view comes from LoginActivity_ or LoginAccountActivity_; from any other activity, or
     * with no view, start() returns without sending anything.
     */
    override fun start() {
        super.start()
        val view = ((activity as? LoginActivity_)?.loginView ?: (activity as? LoginAccountActivity_)?.avatarLoginView) as? AuthView
        view ?: return

        view.showLoading()
        // With no connection the loading state is undone and no request is sent, so pendingRequest
        // and loginIdType keep their earlier values.
        if (!NetworkManager.getInstance().isConnected) {
            NetworkManager.getInstance().notifyNoNetwork()
            view.hideLoading()
            return
        }

        val emailValue: String = loginIdValue
        // Checks run in order: email, then phone, then the username pattern. Example: a digit-only
        // id that is a valid phone number goes to the phone branch even though the username
        // pattern would also accept it.
        when {
            AppUtils.isValidEmail(emailValue) -> {
                loginIdType = LoginIdType.email
                val request = EmailLoginRequest()
                request.requestByEmail(loginIdValue, password, requestId, deviceId)
                pendingRequest = request
            }
            PhoneNumberHelper.isValidPhoneNumber(loginIdValue) -> {
                loginIdType = LoginIdType.phone
                // This branch builds the request by hand rather than through a helper. It sets the
                // seed, device id, fingerprint and formatted phone, hashes then encodes the
                // password, and registers the request with RequestManager before sending it.
                val request = PhoneLoginRequest()
                request.otpSeed = requestId
                request.deviceId4 = ShopeeApplication.get().component.deviceStore().getDeviceId()
                request.deviceFingerprint4 = ShopeeApplication.get().component.deviceStore().fingerprintBytes
                request.phone = PhoneNumberHelper.formatPhoneNumber(loginIdValue)
                request.password = CryptoUtils.encode(CryptoUtils.hash(password).toByteArray())
                request.skipRegisterSession3 = deviceId
                RequestManager.getInstance().addRequest(request)
                request.send()
                pendingRequest = request
            }
            // matches() must cover the whole id, so only letters, digits, dots and underscores
            // reach the username branch.
            Regex("[a-zA-Z0-9._]*\$").matches(loginIdValue) -> {
                loginIdType = LoginIdType.username
                val request = UsernameLoginRequest()
                request.requestByUsername(loginIdValue, password, requestId, deviceId)
                pendingRequest = request
            }
            else -> {
                // Here the error is shown and reported with code 1004, and no request is sent.
                val errorMessage = AppKitTools.getString(R.string.sp_invalid_account_or_password)
                view.hideLoading()
                view.showMessage(errorMessage)
                TrackingErrorHelper.tracker.reportLocalError(
                    ErrorFlow.LOGIN_WITH_PASSWORD,
                    ErrorAction.LOCAL_LOGIN_WITH_PASSWORD,
                    1004
                )
            }
        }
    }

    fun reportError(message: String) {
        // The exception is thrown and caught on purpose so the crash reporter gets one with a
        // stack trace; nothing propagates to the caller.
        try {
            throw RuntimeException(message)
        } catch (e: Exception) {
            ShopeeApplication.get().component.crashReporter().report(e, "LoginWithPasswordFlow")
        }
    }

    override fun onItemSelected(presenter: OtpPresenter) {
        // Only the field matching loginIdType carries loginIdValue; the other two are empty
        // strings. Example: a phone login fills only the phone slot alongside the code from the
        // OTP view.
        val emailIdentifier = if (loginIdType == LoginIdType.email) loginIdValue else ""
        val phoneIdentifier = if (loginIdType == LoginIdType.phone) loginIdValue else ""
        val usernameIdentifier = if (loginIdType == LoginIdType.username) loginIdValue else ""
        val request = LoginRequest()
        request.initLogin(
            UserDataStore.getInstance(),
            ShopeeApplication.get().component.deviceStore().getDeviceId(),
            phoneIdentifier,
            presenter.view.verifyCode,
            emailIdentifier,
            usernameIdentifier,
            requestId,
            true,
            deviceId
        )
        pendingRequest = request
        presenter.view.showKeyboardDelayed()
    }

    override fun getLoginType(): String =
        loginIdType.toString()

    override fun onItemClick(presenter: OtpPresenter) {
        // Resends the code with true as configure's third argument, using the current otpStep and
        // captchaToken.
        SendVcodeRequest2("", requestId, loginOperationType).apply {
            configure(otpStep, captchaToken, true, true)
        }
    }

    override fun getItemKey(presenter: OtpPresenter): String = ""

    override fun getItemCount(): Int = loginOperationType

    override fun getSelectedCount(): Int = otpStep

    override fun getItemTitle(presenter: OtpPresenter, isForTicker: Boolean): CharSequence {
        return OtpChannelTextHelper.getChannelSentTextNoPhone(this, activity ?: ShopeeApplication.get(), isForTicker)
    }

    /**
     * Starts at 1, is replaced by setItemState, and goes first into every configure call here.
     */
    @JvmField
    var otpStep: Int = 1
    /**
     * The new count and flag are stored before the resend, and the third configure argument is the
     * flag negated. Example: immediate true sends false.
     */
    override fun setItemState(presenter: OtpPresenter, count: Int, immedicate: Boolean) {
        otpStep = count
        showCaptchaOnRetry = immedicate
        SendVcodeRequest2("", requestId, loginOperationType).apply {
            configure(otpStep, captchaToken, !showCaptchaOnRetry, true)
        }
    }

    /**
     * Any refresh request just shows a generic system error.
     */
    override fun refresh() {
        NoticeHelper.showSystemError()
    }

    /**
     * Created once per flow instance; every request in this flow carries this id.
     */
    val requestId: String = RequestId().valueString

    /**
     * Passed in through the constructor and kept as triggerSource.
     */
    enum class LoginTriggerSource {
        REGULAR_LOGIN,
        EXPIRED_ACCOUNT_LOGIN
    }

    enum class LoginIdType {
        email,
        phone,
        username
    }
}
