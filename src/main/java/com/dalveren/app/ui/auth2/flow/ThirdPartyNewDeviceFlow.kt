/*
 * Runs a login through an external account (Google, Facebook, Line or Apple) on a new device, then
 * checks it with a one-time code. `start` sends the provider login with one `requestId` as OTP
 * seed and the session token read at construction. `handleLoginResponse` maps the server's error
 * code to UI actions on the current auth view. Code 35 stores the token and OTP details, which
 * `onStart` publishes when the verify screen starts. The OTP presenter callbacks then resend codes
 * through `SendVcodeRequest2` or build a token login from the entered code. `initialize` and
 * `clearExtras` register and unregister the event handler.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.login.AppleLoginRequest
import com.dalveren.app.network.request.login.FacebookLoginRequest
import com.dalveren.app.network.request.login.GoogleLoginRequest
import com.dalveren.app.network.request.login.LineLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils as AppManagerUtils
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.otp.OtpChannelTextHelper
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.regional.RegionalCodes
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.signup2.phone.SignUpWithPhoneActivity_
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeOperationType
import com.dalveren.user.externalaccount.line.LineAuthData

class ThirdPartyNewDeviceFlow(context: Context, val externalAccount: Any) : BaseAuthFlow(context), OtpContract {

    /**
     * Built around this flow; it is registered in `initialize` and unregistered in `clearExtras`,
     * so it is live only between those calls.
     */
    val eventHandler = ThirdPartyAuthEventHandler(this)
    /**
     * Read once when the flow is built; the same value goes into the provider login and into the
     * later token login.
     */
    val sessionId = AppUtils.getLoginToken()
    /**
     * Sent with every code request this flow makes, and also returned by `getItemCount`.
     */
    val flowType: Int = VcodeOperationType.ACCOUNT_THIRDPARTY_NEW_DEVICE_LOGIN.value
    /**
     * Made once per flow, so the provider login (as `otpSeed`), every code request and the token
     * login all share one id.
     */
    val requestId = RequestId().valueString
    /**
     * Starts at 1 and is replaced only by `setItemState`.
     */
    var selectedChannel: Int = 1

    override fun getSelectedCount(): Int = selectedChannel
    /**
     * Stays null until a response with code 35 or 77 stores `m_token`; code requests and the token
     * login before then carry null.
     */
    var token: String? = null
    var resendBlocked = false
    /**
     * Makes `onStart` send the first code request at most once, even if the verify screen starts
     * again.
     */
    var requestSent = false
    /**
     * Holds the last token login built by `onItemSelected`; this class does not send it.
     */
    var loginRequest: BaseRequest? = null
    /**
     * Set by code 35 and cleared by the next verify-screen start after it is published.
     */
    var otpInfo: VCodeResponseData? = null

    override fun getTrackedActivities(): Array<Class<out Activity>> {
        return arrayOf(
            LoginActivity_::class.java,
            SignUpActivity_::class.java,
            SignUp2Activity_::class.java,
            SignUpWithPhoneActivity_::class.java,
            ThirdPartySignUpActivity_::class.java,
            VerifyOtpActivity_::class.java,
            IvsLoginProxyActivity_::class.java
        )
    }

    /**
     * Builds a token login from the code typed on the presenter's view, the shared `requestId`,
     * `token`, `sessionId` and the provider's login type. It then clears the typed code so the
     * same code is not sent again.
     */
    override fun onItemSelected(presenter: OtpPresenter) {
        val request = LoginRequest().also {
            it.initLoginWithToken(
                UserDataStore.getInstance(),
                ShopeeApplication.get().component.deviceStore().deviceId,
                presenter.view.verifyCode,
                requestId,
                token,
                getLoginType(),
                sessionId
            )
        }
        loginRequest = request
        presenter.view.clearVerifyCode()
    }

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        AppUtils.hideKeyboard(activity)
        // Only the verify screen drives OTP work; other tracked screens just get the keyboard
        // hidden.
        if (activity is VerifyOtpActivity_) {
            when {
                // A pending `otpInfo` takes priority: a copy is published and the field cleared,
                // so that start sends no code request.
                otpInfo != null -> {
                    ShopeeApplication.get().component.eventBus().events().otpSuccessPayload.apply {
                        this.data = otpInfo?.copy()
                        publish()
                    }
                    otpInfo = null
                }
                // With no pending data, the first start asks for a code on the selected channel
                // without forcing a new OTP.
                !requestSent -> {
                    requestSent = true
                    SendVcodeRequest2("", requestId, flowType).configure(
                        selectedChannel,
                        token,
                        newOtp = false,
                        otpViaTon = true
                    )
                }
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

    /**
     * Picks the request by the runtime type of `externalAccount`; an object of any other type
     * sends nothing.
     */
    override fun start() {
        super.start()
        when (externalAccount) {
            is GoogleAuthData -> {
                val googleAuth = externalAccount as GoogleAuthData
                GoogleLoginRequest().also {
                    it.identityToken = googleAuth.idToken
                    // A null server auth code is sent as an empty string.
                    it.authorizationCode = googleAuth.serverAuthCode ?: ""
                    it.otpSeed = requestId
                    it.registerSessionToken = sessionId
                    it.send()
                }
            }
            is FacebookAuthData -> {
                val fbAuth = externalAccount as FacebookAuthData
                FacebookLoginRequest().also {
                    it.setFbAccessToken(fbAuth.accessToken)
                    it.otpSeed = requestId
                    // For Facebook the session token goes into `skipRegisterSession` rather than
                    // `registerSessionToken`.
                    it.skipRegisterSession = sessionId
                    it.send()
                }
            }
            is LineAuthData -> {
                LineLoginRequest().also {
                    // No token is taken from the `LineAuthData` here; the identity token is sent
                    // as null.
                    it.identityToken = null
                    it.otpSeed = requestId
                    it.registerSessionToken = sessionId
                    it.send()
                }
            }
            is AppleAuthData -> {
                val appleAuth = externalAccount as AppleAuthData
                AppleLoginRequest().also {
                    it.identityToken = appleAuth.idToken
                    it.authorizationCode = appleAuth.code
                    it.otpSeed = requestId
                    it.registerSessionToken = sessionId
                    it.send()
                }
            }
        }
    }

    /**
     * Fixed number per provider, for example `AppleAuthData` gives 5 and an unknown type gives 2.
     */
    private fun getLoginType(): Int {
        return when (externalAccount) {
            is GoogleAuthData -> 4
            is FacebookAuthData -> 0
            is LineAuthData -> 3
            is AppleAuthData -> 5
            else -> 2
        }
    }

    override fun refresh() {
        NoticeHelper.showSystemError()
    }

    /**
     * Finds the auth view from the current activity. On the verify screen, the IVS screen, the
     * third-party sign-up screen, or with no activity, `authView` is null and the response is
     * ignored, loading indicator included.
     */
    fun handleLoginResponse(res: ResponseCommon) {
        val authView: AuthView? = when (val activity = this.activity) {
            is LoginActivity_ -> activity.loginView
            is SignUpActivity_ -> activity.signUpView
            is SignUp2Activity_ -> activity.signUpView
            is SignUpWithPhoneActivity_ -> activity.phoneSignUpView
            else -> null
        }
        if (authView != null) {
            authView.hideLoading()
            // Each listed code that is handled here returns; -4 falls through to the generic
            // messages when no provider-specific text applies.
            when (res.errcode) {
                16 -> {
                    authView.showKeyboard()
                    return
                }
                35 -> {
                    // For example, a response with errcode 35 keeps `m_token` for later requests
                    // and queues delivery channels, using the defaults when the server sends null.
                    // `onStart` publishes these once the verify screen starts.
                    token = res.m_token
                    otpInfo = VCodeResponseData(
                        res.requestid,
                        true,
                        res.otp_delivery_channel
                            ?: ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL,
                        res.otp_available_channels
                            ?: ResponseCommon.DEFAULT_OTP_AVAILABLE_CHANNELS,
                        "",
                        "",
                        res.otp_tracking_id
                    )
                    authView.hideKeyboard()
                    return
                }
                77 -> {
                    // The token is kept before the dialog opens so its listener's follow-up can
                    // use it.
                    token = res.m_token
                    authView.showConfirmDialog("", PasswordFlowDialogListener(this, authView))
                    return
                }
                9 -> {
                    AppUtils.showMessageDialog(
                        authView,
                        res.err_message
                    )
                    return
                }
                25 -> {
                    AppUtils.showMessageDialog(
                        authView,
                        res.err_message
                    )
                    return
                }
                98 -> {
                    authView.navigator.openIvsLogin(
                        res.ivs_flow_no,
                        res.ivs_token,
                        getLoginType()
                    )
                    return
                }
                -4 -> {
                    // Line gets a fixed text only while the region set contains "AR". Apple
                    // prefers the server message, then a fixed text. Any other provider yields
                    // null and falls to the generic handling below.
                    val errorText =
                        when {
                            externalAccount is LineAuthData && RegionalCodes.idRegionCodes.contains(
                                "AR"
                            ) -> BBAppResource.string(R.string.sp_dialog_msg_signup_line_unavailable)
                            externalAccount is AppleAuthData -> res.err_message
                                ?: BBAppResource.string(R.string.sp_dialog_msg_signup_apple_unavailable)
                            else -> null
                        }
                    if (errorText != null) {
                        authView.setTitle(errorText)
                        return
                    }
                }
                111 -> {
                    // The reset dialog needs an activity; with none the code still returns without
                    // showing anything else.
                    val activity1 = activity
                    if (activity1 != null) {
                        AppManagerUtils.showPasswordResetDialog(
                            activity1,
                            res.err_message,
                            fromSource
                        )
                    }
                    return
                }
            }
            // Any other error code falls back to the server message or a generic one
            val errcode: Int = res.errcode
            val serverMessage = res.err_message
            when {
                !serverMessage.isNullOrEmpty() -> Pair<String?, String?>(null, serverMessage)
                errcode == -100 -> Pair("sp_network_error", BBAppResource.string(R.string.sp_network_error))
                errcode == 2 || errcode == 4 -> Pair(
                    "sp_invalid_account_or_password",
                    BBAppResource.string(R.string.sp_invalid_account_or_password)
                )
                errcode == 12 -> Pair(
                    "sp_login_error_country_restricted",
                    BBAppResource.string(R.string.sp_login_error_country_restricted)
                )
                errcode == 13 -> Pair(
                    "sp_error_account_deleted",
                    BBAppResource.string(R.string.sp_error_account_deleted)
                )
                else -> Pair(
                    "sp_system_error",
                    BBAppResource.string(R.string.sp_system_error)
                )
            }.let { (errorKey, errorMessage) ->
                if (!TextUtils.isEmpty(errorMessage)) {
                    // The error is tracked only when a non-empty message is about to be shown,
                    // with the original errcode and source.
                    AuthTracking.trackErrorToast(
                        authView.getPageType(),
                        errcode,
                        errorKey,
                        "third_party",
                        fromSource
                    )
                    authView.showMessage(errorMessage)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return flowType
    }

    override fun getItemKey(presenter: OtpPresenter): String {
        return ""
    }

    override fun getItemTitle(presenter: OtpPresenter, verifyButton: Boolean): CharSequence {
        // Falls back to the application context when the flow has no current activity.
        val contextWrapper: ContextWrapper = activity ?: ShopeeApplication.get()
        return OtpChannelTextHelper.getChannelSentTextNoPhone(this, contextWrapper, verifyButton)
    }

    /**
     * Stores the chosen channel and block flag, then requests a code with `newOtp` equal to the
     * opposite of `resendBlocked`. For example, a blocked resend sends `newOtp` false.
     */
    override fun setItemState(presenter: OtpPresenter, selected: Int, resendBlocked: Boolean) {
        selectedChannel = selected
        this.resendBlocked = resendBlocked
        SendVcodeRequest2("", requestId, flowType).configure(
            selectedCount,
            token,
            !this.resendBlocked,
            true
        )
    }

    /**
     * A click always requests a fresh OTP for the current channel and token.
     */
    override fun onItemClick(presenter: OtpPresenter) {
        SendVcodeRequest2("", requestId, flowType).configure(
            selectedCount,
            token,
            newOtp = true,
            otpViaTon = true
        )
    }

}
