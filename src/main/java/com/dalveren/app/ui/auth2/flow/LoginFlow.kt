/*
 * Runs a login attempt from a social-provider credential through the login request, error
 * handling, captcha and OTP screens. start() picks a request by the runtime type of the login
 * data, and handleLoginResponse() routes the server errcode to the current activity's view. Some
 * codes store an m_token and OTP data that onStart() posts once the verify-OTP screen appears. The
 * OtpContract overrides give the OTP presenter the operation type, channel and phone, and send or
 * verify codes. State that outlives one flow instance, such as pending tokens and login-type
 * labels, lives in the companion object and is drained by sendPending().
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.PendingLoginRequest
import com.dalveren.app.network.request.SubmitOtpRequest
import com.dalveren.app.network.request.login.AppleLoginRequest
import com.dalveren.app.network.request.login.BaseLoginRequest
import com.dalveren.app.network.request.login.EmailLoginRequest
import com.dalveren.app.network.request.login.FacebookLoginRequest
import com.dalveren.app.network.request.login.GoogleLoginRequest
import com.dalveren.app.network.request.login.LineLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.login.fingerprintBytes
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.otp.OtpChannelTextHelper
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.regional.RegionalCodes
import com.dalveren.app.ui.auth2.signup.BindAccountPresenter
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.ExistingAccountPresenter
import com.dalveren.app.ui.auth2.signup.ReclaimStateListener
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup.SignUpCallback
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.signup2.phone.SignUpWithPhoneActivity_
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeOperationType
import com.dalveren.user.externalaccount.line.LineAuthData
import com.tale.prettysharedpreferences.f

/**
 * data is typed Any and checked with `is` against GoogleAuthData, FacebookAuthData, LineAuthData
 * and AppleAuthData. With any other type, start() sends no login request and getLoginType()
 * returns 2.
 */
class LoginFlow(
    context: Context,
    data: Any,
    pdpaManager: PdpaPopupHelper,
    mDeviceStore: DeviceStore
) : BaseAuthFlow(context), SignUpCallback, OtpContract, ReclaimStateListener {

    private val mLoginData: Any = data
    val pdpaManager: PdpaPopupHelper = pdpaManager
    private val mDeviceStore: DeviceStore = mDeviceStore
    /**
     * Built around this flow. It is registered in initialize() and onExternalResult() and
     * unregistered in clearExtras(), and each of these also updates paused and eventBusRegistered.
     */
    private val eventHandler: EventHandler = AuthFlowEventRegistrar(this)
    /**
     * Set only by errcode 35 in handleLoginResponse(). onStart() posts it once when
     * VerifyOtpActivity_ starts and then nulls it, so a later start of that screen does not post
     * it again.
     */
    private var pendingOtpData: VCodeResponseData? = null
    /**
     * Makes onStart() send an automatic code at most once per flow. It is also passed to
     * configure() next to isRetry. On the first automatic send it is still false, because
     * onStart() sets it only after the send.
     */
    var otpRequested = false
    /**
     * Becomes true in clearExtras(). onExternalResult() restarts and re-registers only while this
     * is set, so a result that arrives while the flow is active does not register the handler
     * twice.
     */
    private var paused = false
    var verificationType: String? = null

    /**
     * Sent unchanged in both branches of sendOtpRequest().
     */
    var accountIdentifier: String = ""
    var verifyCode: String = ""
    private var mToken: String = ""
    var phoneNumber: String = ""
    /**
     * Chooses between phone-number requests and m_token requests in getItemKey, onItemSelected,
     * sendOtpRequest and sendLoginRequest. Errcodes 35 and 77 and onSignUpRequested set it to
     * false; onEmailSignUp sets it to true.
     */
    var usePhoneFlow = true
    /**
     * Starts as the third-party new-device login type. onSignUpRequested, onEmailSignUp and
     * onCredentialsReady reassign it. It goes to the OTP presenter through getItemCount and is
     * sent with every code send and submit.
     */
    private var operationType = VcodeOperationType.ACCOUNT_THIRDPARTY_NEW_DEVICE_LOGIN.value
    /**
     * Created once per flow instance. Every login, send-code and submit-code request of this flow
     * carries this same seed through currentOtpSeed().
     */
    private var otpSeed = RequestId().valueString
    /**
     * setItemState changes it. getSelectedCount and sendOtpRequest read it.
     */
    @JvmField
    var otpChannel = 1
    
    /**
     * Read once when the flow is built. It is sent as registerSessionToken (Google, Line, Apple),
     * skipRegisterSession (Facebook), prevToken or the last argument of the email and token
     * logins.
     */
    private val deviceId = AppUtils.getLoginToken()
    /**
     * Its getScenarioName() is passed to every send-code request, and it launches the captcha for
     * both sign-up paths.
     */
    private val captchaManager = CaptchaLauncher(false, CaptchaFragment.CaptchaScenario.SIGNUP)

    /**
     * handleLoginResponse() finds an AuthView for only five of these activities: login, the three
     * sign-up screens and bind-account.
     */
    override fun getTrackedActivities(): Array<Class<out Activity>> {
        return arrayOf(
            LoginActivity_::class.java,
            SignUpActivity_::class.java,
            SignUp2Activity_::class.java,
            SignUpWithPhoneActivity_::class.java,
            BindThirdPartyAccountActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            VerifyOtpActivity_::class.java,
            ExistedUserActivity_::class.java,
            IvsLoginProxyActivity_::class.java
        )
    }

    /**
     * The OTP presenter reads operationType through this method.
     */
    override fun getItemCount(): Int = operationType

    override fun getSelectedCount(): Int = otpChannel

    /**
     * In the phone flow the number is formatted. In the m_token flow the raw phoneNumber is
     * returned, which stays empty after errcode 35 unless it was set elsewhere.
     */
    override fun getItemKey(verifyOtpPresenter: OtpPresenter): String {
        return if (usePhoneFlow) PhoneNumberHelper.formatPhoneNumber(phoneNumber) else phoneNumber
    }

    /**
     * Uses the application context when no activity is attached, so the sent-text can still be
     * built.
     */
    override fun getItemTitle(verifyOtpPresenter: OtpPresenter, isMasked: Boolean): CharSequence {
        var context: Context? = activity
        if (context == null) {
            context = ShopeeApplication.get()
        }
        return OtpChannelTextHelper.getChannelSentText(this, context!!, isMasked)
    }

    /**
     * Resends on the current channel with isRetry set to true.
     */
    override fun onItemClick(verifyOtpPresenter: OtpPresenter) {
        sendOtpRequest(true)
    }

    /**
     * Changes the channel, then sends a non-retry request on the new channel. The active flag is
     * ignored.
     */
    override fun setItemState(verifyOtpPresenter: OtpPresenter, channel: Int, active: Boolean) {
        otpChannel = channel
        sendOtpRequest(false)
    }

    /**
     * Only the OTP screen triggers work here. Data from errcode 35 takes precedence and is posted
     * as otpSuccessPayload. Otherwise the first visit sends a code, and later visits with
     * otpRequested set do nothing.
     */
    override fun onStart(activity: Activity) {
        super.onStart(activity)
        AppUtils.hideKeyboard(activity)
        if (activity is VerifyOtpActivity_) {
            if (pendingOtpData != null) {
                val event = ShopeeApplication.get().component.eventBus().events().otpSuccessPayload
                event.data = pendingOtpData?.copy()
                event.post()
                pendingOtpData = null
            } else if (!otpRequested) {
                sendOtpRequest(false)
                otpRequested = true
            }
        }
    }

    override fun initialize() {
        eventHandler.register()
        paused = false
        eventBusRegistered = true
    }

    override fun clearExtras() {
        super.clearExtras()
        eventHandler.unregister()
        paused = true
        eventBusRegistered = false
    }

    /**
     * The call with no arguments clears all five pending slots. Each branch then fills the slot
     * for its provider before sending, and the version sent is fixed at 2 for every provider.
     */
    override fun start() {
        super.start()
        setPendingRequest()
        socialLoginType = null
        loginType = "email"
        val data = mLoginData
        val thirdPartySignupVersion = 2

        when (data) {
            is GoogleAuthData -> {
                val req = GoogleLoginRequest().apply {
                    identityToken = data.idToken
                    // A null serverAuthCode becomes an empty string. The Line request instead
                    // sends null for both token and code.
                    authorizationCode = data.serverAuthCode ?: ""
                    otpSeed = currentOtpSeed()
                    this.thirdPartySignupVersion = thirdPartySignupVersion
                    registerSessionToken = deviceId
                }
                // The ID token is the fourth argument, so it lands in pendingPhone, and
                // sendPending() passes it to sendByPendingPhone.
                setPendingRequest(null, null, null, data.idToken)
                socialLoginType = "google"
                req.send()
            }
            is FacebookAuthData -> {
                val req = FacebookLoginRequest().apply {
                    setFbAccessToken(data.accessToken)
                    otpSeed = currentOtpSeed()
                    this.thirdPartySignupVersion = thirdPartySignupVersion
                    skipRegisterSession = deviceId
                }
                // The access token is the first argument, so it becomes pendingId. sendPending()
                // checks pendingId before any other slot.
                setPendingRequest(data.accessToken)
                socialLoginType = "fb"
                req.send()
            }
            is LineAuthData -> {
                val req = LineLoginRequest().apply {
                    identityToken = null
                    otpSeed = currentOtpSeed()
                    authorizationCode = null
                    this.thirdPartySignupVersion = thirdPartySignupVersion
                    registerSessionToken = deviceId
                }
                // Every slot stays empty, so a later sendPending() only sets pendingFlushed and
                // clears emailOtpRequired.
                setPendingRequest()
                socialLoginType = "line"
                req.send()
            }
            is AppleAuthData -> {
                val req = AppleLoginRequest().apply {
                    identityToken = data.idToken
                    authorizationCode = data.code
                    otpSeed = currentOtpSeed()
                    this.thirdPartySignupVersion = thirdPartySignupVersion
                    registerSessionToken = deviceId
                    firstName = data.firstName
                    lastName = data.lastName
                }
                // The ID token is the fifth argument, so it becomes pendingEmail and goes out
                // through the email branch of sendPending().
                setPendingRequest(null, null, null, null, data.idToken)
                socialLoginType = "apple"
                req.send()
            }
        }
    }

    /**
     * Returns the same seed for the whole flow. sendLoginRequest in the companion also reads it.
     */
    fun currentOtpSeed(): String {
        return otpSeed
    }

    /**
     * A non-empty server err_message wins. Otherwise the errcode picks a local string: for
     * example, errcode 13 with an empty message gives sp_error_account_deleted, and any unlisted
     * code gives sp_system_error.
     */
    fun getErrorMessage(response: ResponseCommon): String {
        return when {
            !TextUtils.isEmpty(response.err_message) -> response.err_message
            else -> {
                val errcode: Int = response.errcode
                when (errcode) {
                    4, 2 -> AppKitTools.getString(R.string.sp_invalid_account_or_password)
                    -100 -> AppKitTools.getString(R.string.sp_network_error)
                    12 -> AppKitTools.getString(R.string.sp_login_error_country_restricted)
                    13 -> AppKitTools.getString(R.string.sp_error_account_deleted)
                    else -> AppKitTools.getString(R.string.sp_system_error)
                }
            }
        }
    }

    /**
     * This number goes into LoginRequest, the token login and the IVS login. Its numbering differs
     * from getThirdPartySignupMethod: Facebook is 0 here and 2 there.
     */
    fun getLoginType(): Int {
        val data = mLoginData
        return when (data) {
            is GoogleAuthData -> 4
            is FacebookAuthData -> 0
            is LineAuthData -> 3
            is AppleAuthData -> 5
            else -> 2
        }
    }

    /**
     * Used only by onReclaimFinished(), where it becomes thirdPartySignupMethod.
     */
    private fun getThirdPartySignupMethod(): Int {
        val data = mLoginData
        return when (data) {
            is GoogleAuthData -> 1
            is FacebookAuthData -> 2
            is LineAuthData -> 4
            is AppleAuthData -> 3
            else -> 0
        }
    }

    /**
     * Passes the response and code unchanged to the application's login result handler.
     */
    fun trackResponse(response: ResponseCommon, responseCode: Int) {
        ShopeeApplication.get().component.loginResultHandler().onLoginResponse(response, responseCode)
    }

    /**
     * Clears verificationType first. If the current activity is none of the five listed, no
     * loading is hidden and nothing is shown.
     */
    fun handleLoginResponse(response: ResponseCommon) {
        var authView: AuthView? = null
        verificationType = null
        val act = activity
        
        authView = when (act) {
            is LoginActivity_ -> act.loginView
            is SignUpActivity_ -> act.signUpView
            is SignUp2Activity_ -> act.signUpView
            is SignUpWithPhoneActivity_ -> act.phoneSignUpView
            is BindThirdPartyAccountActivity_ -> act.bindView
            else -> null
        }

        authView?.let { view ->
            view.hideLoading()
            val pageType = view.getPageType()
            // This label goes to every tracking call below: "bind_account" for the bind or
            // SignUpActivity_ screens, "third_party" otherwise.
            val entrance = if (activity is BindThirdPartyAccountActivity_ || activity is SignUpActivity_) "bind_account" else "third_party"

            when (response.errcode?.toInt()) {
                111 -> {
                    activity?.let { 
                        com.dalveren.app.react.modules.app.appmanager.AppUtils.showPasswordResetDialog(it, response.err_message, fromSource) 
                    }
                }
                98 -> {
                    // Opens the IVS login with the flow number and token from the response, plus
                    // the number from getLoginType().
                    view.navigator.openIvsLogin(response.ivs_flow_no, response.ivs_token, getLoginType())
                }
                // Shows its own incorrect-password string, whereas getErrorMessage() would map
                // errcode 2 to a different string.
                2 -> {
                    AuthTracking.trackErrorToast(pageType, response.errcode, "sp_error_incorrect_password_entered", entrance, fromSource)
                    view.showErrorResId(R.string.sp_error_incorrect_password_entered)
                }
                // Only shows the keyboard, with no message and no tracking.
                16 -> {
                    view.showKeyboard()
                }
                // Stores the token and switches to the m_token flow. Missing channel fields fall
                // back to the ResponseCommon defaults. This branch does not open the OTP screen;
                // onStart() delivers the data when that screen starts.
                35 -> {
                    mToken = response.m_token
                    usePhoneFlow = false
                    val deliveryChannel = response.otp_delivery_channel ?: ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL
                    val availableChannel = response.otp_available_channels ?: ResponseCommon.DEFAULT_OTP_AVAILABLE_CHANNELS
                    pendingOtpData = VCodeResponseData(
                        response.requestid, true, deliveryChannel, availableChannel, "", "", response.otp_tracking_id
                    )
                    view.hideKeyboard()
                }
                // Stores the token and switches to the m_token flow like 35, but asks for
                // confirmation through FlowStateDialogListener instead of preparing OTP data.
                77 -> {
                    mToken = response.m_token
                    usePhoneFlow = false
                    view.showConfirmDialog("", FlowStateDialogListener(this, view))
                }
                // These codes and 5 show the raw err_message with no getErrorMessage() fallback.
                9, 25 -> {
                    AuthTracker.INSTANCE.trackPageError(pageType, response.errcode, "", entrance, fromSource)
                    view.showMessage(response.err_message)
                }
                -4 -> {
                    // Line data gets the unavailable title only when idRegionCodes contains "AR";
                    // otherwise it takes the generic path. The Line and Apple paths skip tracking.
                    if (mLoginData is LineAuthData && RegionalCodes.idRegionCodes.contains("AR")) {
                        view.setTitle(AppKitTools.getString(R.string.sp_dialog_msg_signup_line_unavailable))
                    } else if (mLoginData is AppleAuthData) {
                        val msg = response.err_message ?: AppKitTools.getString(R.string.sp_dialog_msg_signup_apple_unavailable)
                        view.setTitle(msg)
                    } else {
                        AuthTracker.INSTANCE.trackPageError(pageType, response.errcode, "", entrance, fromSource)
                        val msg = getErrorMessage(response)
                        if (!TextUtils.isEmpty(msg)) {
                            view.showMessage(msg)
                        }
                    }
                }
                5 -> {
                    AuthTracker.INSTANCE.trackPageError(pageType, response.errcode, "", entrance, fromSource)
                    view.showMessage(response.err_message)
                }
                // emailOtpRequired stays true until the next sendPending(). The snackbar gets the
                // email, the password flag, the masked phone and the token.
                103 -> {
                    emailOtpRequired = true
                    view.showSnackbar(response.email, response.has_login_password, response.masked_phone, response.m_token)
                }
                else -> {
                    AuthTracker.INSTANCE.trackPageError(pageType, response.errcode, "", entrance, fromSource)
                    val msg = getErrorMessage(response)
                    if (!TextUtils.isEmpty(msg)) {
                        view.showMessage(msg)
                    }
                }
            }
        }
    }

    /**
     * Prepares an SMS login by m_token. phoneNumber is stored, but usePhoneFlow is false, so code
     * requests carry mToken and an empty phone. The captcha gets the token and BIND_ACCOUNT.
     */
    override fun onSignUpRequested(mToken: String, phoneNumber: String, isCaptchaFlow: Boolean, presenter: BindAccountPresenter) {
        loginType = "phone"
        verificationType = "sms_otp"
        this.mToken = mToken
        this.phoneNumber = phoneNumber
        usePhoneFlow = false
        operationType = VcodeOperationType.ACCOUNT_SMS_LOGIN.value
        
        val params = CaptchaLauncher.CaptchaExtras(
            null, null, CaptchaFragment.CaptchaFlowType.BIND_ACCOUNT, 
            false, "", mToken, isCaptchaFlow, true, fromSource, null
        )
        captchaManager.launch(presenter.view.activity, params)
    }

    /**
     * Prepares a registration by phone. usePhoneFlow is true, so code requests and the final
     * LoginRequest use this phone number.
     */
    override fun onEmailSignUp(phone: String, isCaptchaFlow: Boolean, presenter: BindAccountPresenter) {
        loginType = "phone"
        verificationType = "sms_otp"
        this.phoneNumber = phone
        usePhoneFlow = true
        operationType = VcodeOperationType.ACCOUNT_REGISTER.value
        
        val params = CaptchaLauncher.CaptchaExtras(
            phone, null, CaptchaFragment.CaptchaFlowType.BIND_ACCOUNT_ENTER_PHONE, 
            false, "", null, isCaptchaFlow, false, fromSource, null
        )
        captchaManager.launch(presenter.view.activity, params)
    }

    /**
     * Sends an email and password login with the flow's seed and deviceId. It leaves usePhoneFlow
     * and mToken unchanged.
     */
    override fun onCredentialsReady(email: String, password: String) {
        loginType = "email"
        verificationType = "email"
        operationType = VcodeOperationType.ACCOUNT_PASSWORD_NEW_DEVICE_LOGIN.value
        
        EmailLoginRequest().requestByEmail(email, password, currentOtpSeed(), deviceId)
    }

    /**
     * Stores the typed code in verifyCode, where sendLoginRequest reads it later. It submits the
     * code with either the phone or mToken, tagged with the current operationType.
     */
    override fun onItemSelected(verifyOtpPresenter: OtpPresenter) {
        verifyCode = verifyOtpPresenter.view.verifyCode
        if (usePhoneFlow) {
            SubmitOtpRequest(phoneNumber, verifyCode, currentOtpSeed(), operationType).send()
        } else {
            SubmitOtpRequest(verifyCode, currentOtpSeed(), operationType, mToken).send()
        }
    }

    /**
     * Acts only after clearExtras() has paused the flow. It calls BaseAuthFlow.start() directly,
     * not this class's start(), so no new social login request is sent.
     */
    override fun onExternalResult(intent: Intent?) {
        if (paused) {
            super.start()
            eventHandler.register()
            paused = false
            eventBusRegistered = true
        }
    }

    override fun onReclaimStarted(presenter: ExistingAccountPresenter) {}

    /**
     * Logs in again with the provider's signup method and skipCaptcha set to true. In the m_token
     * flow, sendLoginRequest ignores both values.
     */
    override fun onReclaimFinished(presenter: ExistingAccountPresenter) {
        sendLoginRequest(this, getThirdPartySignupMethod(), true)
    }

    override fun refresh() {
        NoticeHelper.showSystemError()
    }

    /**
     * Logs in from the stored user data. It reads a fresh login token instead of the deviceId
     * cached when the flow was built.
     */
    fun refreshDeviceLogin() {
        BaseLoginRequest().requestByStore(UserDataStore.getInstance(), mDeviceStore.encodedDeviceId(), true, AppUtils.getLoginToken())
    }

    /**
     * The phone flow sends the phone with a blank token, and the m_token flow sends a blank phone
     * with mToken. Both use the same seed, channel and operation type.
     */
    fun sendOtpRequest(isRetry: Boolean) {
        if (usePhoneFlow) {
            SendVcodeRequest2(phoneNumber, accountIdentifier, captchaManager.getScenarioName(), currentOtpSeed(), operationType, false)
                .configure(otpChannel, "", isRetry, otpRequested)
        } else {
            SendVcodeRequest2("", accountIdentifier, captchaManager.getScenarioName(), currentOtpSeed(), operationType, false)
                .configure(otpChannel, mToken, isRetry, otpRequested)
        }
    }

    /**
     * Static state shared by all LoginFlow instances and by Java callers. It persists after a flow
     * instance is discarded.
     */
    companion object {
        @JvmField
        var pendingId: String? = null
        @JvmField
        var pendingAccessToken: String? = null
        @JvmField
        var pendingRefreshToken: String? = null
        @JvmField
        var pendingPhone: String? = null
        @JvmField
        var pendingEmail: String? = null
        
        @JvmField
        var socialLoginType: String? = null
        @JvmField
        var loginType: String? = null
        @JvmField
        var eventBusRegistered = false
        /**
         * sendPending() sets this to true on every call, whether or not anything was sent.
         */
        @JvmField
        var pendingFlushed = false
        
        @JvmField
        var emailOtpRequired = false 

        // The second and third values are never kept; both slots are always cleared.
        fun setPendingRequest(idToken: String? = null, accessToken: String? = null, deviceToken: String? = null, deviceTokenType: String? = null, tagProperty: String? = null) {
            // The fourth argument fills pendingPhone and the fifth fills pendingEmail. A call with
            // no arguments empties all five slots.
            pendingId = idToken
            pendingAccessToken = null
            pendingRefreshToken = null
            pendingPhone = deviceTokenType
            pendingEmail = tagProperty
        }

        /**
         * Sends at most one slot per call, in this order: id, access/refresh, phone, email. Only
         * that slot is cleared. For example, with pendingId "x" and pendingEmail "y", the first
         * call sends the id and the second sends the email.
         */
        fun sendPending() {
            pendingFlushed = true
            if (!TextUtils.isEmpty(pendingId)) {
                PendingLoginRequest().sendByPendingId(pendingId)
                pendingId = null
            } else if (!TextUtils.isEmpty(pendingAccessToken) || !TextUtils.isEmpty(pendingRefreshToken)) {
                PendingLoginRequest().apply {
                    refreshToken = pendingRefreshToken
                    accessToken = pendingAccessToken
                    val pref = UserDataStore.getInstance().sessionKey()
                    storedValue = (pref as f).b(pref.b, pref.c, "") as String
                    send()
                }
                pendingAccessToken = null
                pendingRefreshToken = null
            } else if (!TextUtils.isEmpty(pendingPhone)) {
                PendingLoginRequest().sendByPendingPhone(pendingPhone)
                pendingPhone = null
            } else if (!TextUtils.isEmpty(pendingEmail)) {
                PendingLoginRequest().apply {
                    email = pendingEmail
                    val pref = UserDataStore.getInstance().sessionKey()
                    storedValue = (pref as f).b(pref.b, pref.c, "") as String
                    send()
                }
                pendingEmail = null
            }
            emailOtpRequired = false
        }

        /**
         * Java-static entry point with the same behaviour as sendPending().
         */
        @JvmStatic
        fun flushPendingRequests() = sendPending()

        /**
         * The phone flow builds the full request from device data, the formatted phone, verifyCode
         * and the seed. The m_token flow passes mToken to initLoginWithToken and ignores
         * thirdPartySignupMethod, skipCaptcha and isPending.
         */
        fun sendLoginRequest(flow: LoginFlow, thirdPartySignupMethod: Int? = null, skipCaptcha: Boolean? = null, isPending: Boolean = false) {
            val request = LoginRequest()
            if (flow.usePhoneFlow) {
                request.pendingVerification = isPending
                val app = ShopeeApplication.get()
                request.encodedDeviceId = app.component.deviceStore().encodedDeviceId()
                request.deviceFingerprint6 = ShopeeApplication.get().component.deviceStore().fingerprintBytes
                request.userAgent6 = ConnectionUtil.getInstance().userAgent
                request.phone = PhoneNumberHelper.formatPhoneNumber(flow.phoneNumber)
                request.vcode = flow.verifyCode
                request.otpSeed = flow.currentOtpSeed()
                request.loginType = flow.getLoginType()
                RequestManager.getInstance().addRequest(request)
                // A null skipCaptcha is sent as false.
                request.isUserLogin2 = skipCaptcha ?: false
                request.thirdPartySignupMethod = thirdPartySignupMethod
                request.prevToken = flow.deviceId
                request.send()
            } else {
                val app = ShopeeApplication.get()
                request.initLoginWithToken(null, app.component.deviceStore().encodedDeviceId(), flow.verifyCode, flow.currentOtpSeed(), flow.mToken, flow.getLoginType(), flow.deviceId)
            }
        }
        
        /**
         * Java-static reader. Errcode 103 sets the flag and each sendPending() clears it.
         */
        @JvmStatic
        fun isEmailOtpRequired(): Boolean {
            return emailOtpRequired
        }
    }
}
