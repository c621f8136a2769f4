/*
 * Runs an SMS-OTP login for one phone number. `start` opens the OTP screen from the login view,
 * and the first attachment of that screen sends the first code. The OTP presenter's callbacks then
 * submit the code, resend it or switch its delivery channel, `onSetPassword` registers with the
 * last entered code, and `refresh` launches a captcha. The `requestId` and operation type are made
 * once per instance and shared by every request. `initialize` registers the SMS event handler and
 * `clearExtras` unregisters it, so both must be called.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.request.BaseRequest
import com.dalveren.app.network.request.SubmitOtpRequest
import com.dalveren.app.network.request.login.BaseLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.RegisterRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.PdpaPopupHelper
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.login.LoginFlowListener
import com.dalveren.app.ui.auth2.otp.OtpChannelTextHelper
import com.dalveren.app.ui.auth2.otp.OtpContract
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R
import com.dalveren.protocol.shop.VcodeOperationType
import com.ixtefen.android.appkit.eventbus.EventHandler

/**
 * Implements the login, OTP and set-password callbacks itself, so the screens of this flow all
 * report back to this one object.
 */
class PhoneLoginFlow(
    context: Context,
    val phoneNumber: String,
    val pdpaManager: PdpaPopupHelper,
    val mDeviceStore: DeviceStore
) :
    BaseAuthFlow(context), LoginFlowListener, OtpContract,
    SetPasswordCallback {

    /**
     * Sent with every code request, and stays empty unless something sets it.
     */
    var password: String = ""
    /**
     * Set only in `onItemSelected`, then reused by `sendPhoneLogin` and `onSetPassword`, so both
     * use the last code the user entered.
     */
    var verifyCode: String = ""
    val operationType = VcodeOperationType.ACCOUNT_LOGIN_WITH_PHONE.value
    /**
     * Made once when the object is built, so the send, submit, login and register calls all carry
     * the same value.
     */
    val requestId = RequestId().valueString
    /**
     * Changed by `setItemState`, returned by `getSelectedCount` and passed to every code request.
     */
    var otpChannel: Int = 1
    /**
     * Ensures the code is sent automatically only the first time the OTP screen attaches.
     */
    var otpShown = false
    @JvmField
    var trackingInfo: BiTracker =
        BiTracker(System.currentTimeMillis().toString(), "login_with_sms")
    /**
     * Its scenario name goes into each code request, and `refresh` uses it to launch the captcha.
     */
    val captchaManager = CaptchaLauncher(
        scenarioType = CaptchaFragment.CaptchaScenario.LOGIN
    )
    /**
     * Set only by `sendPhoneLogin`, and stays null before that call.
     */
    var currentRequest: BaseRequest? = null
    var isSwitchAccount: Boolean = false
    var isEmphasizeWhatsAppOtpToggleOn: Boolean = false

    override fun initialize() {
        eventBus.register()
    }

    override fun clearExtras() {
        super.clearExtras()
        eventBus.unregister()
    }

    /**
     * Later attachments of the OTP screen, for example after a rotation, do not send another code
     * because `otpShown` is already true.
     */
    override fun attachActivity(activity: Activity) {
        super.attachActivity(activity)
        // Lazily send vcode when the otp screen is displayed.
        if (activity is VerifyOtpActivity_ && !otpShown) {
            sendVcode(refresh = false, toggleMedia = false)
            otpShown = true
        }
    }

    /**
     * Opens nothing unless one of the two login activities is attached with an `AuthView`.
     */
    override fun start() {
        super.start()
        val view = (activity as? LoginActivity_)?.loginView as? AuthView
            ?: (activity as? LoginAccountActivity_)?.avatarLoginView as? AuthView

        if (view == null) {
            return
        }

        val activity = this.activity
        // The extras pass the switch-account, source and WhatsApp-toggle state on to the OTP
        // screen.
        val intent = Intent(activity, VerifyOtpActivity_::class.java)
        intent.putExtra("isSwitchAccount", isSwitchAccount)
        intent.putExtra("fromSource", fromSource)
        intent.putExtra("isEmphasizeWhatsAppOtpToggleOn", isEmphasizeWhatsAppOtpToggleOn)
        if (activity is Activity) {
            activity.startActivityForResult(intent, -1, null)
        } else {
            activity?.startActivity(intent, null)
        }
    }

    val eventBus: EventHandler = SmsLoginEventHandler(this)

    fun requestAccountLogin() {
        val request = BaseLoginRequest()
        val user = UserDataStore.getInstance()
        request.requestByStore(
            user,
            mDeviceStore.deviceId,
            true,
            AppUtils.getLoginToken()
        )
    }

    fun sendPhoneLogin() {
        // When switching accounts, no current user store is passed, so the login does not build on
        // the signed-in user.
        val userStore = if (isSwitchAccount) null else UserDataStore.getInstance()
        val loginRequest = LoginRequest()
        loginRequest.initLogin(
            userStore,
            ShopeeApplication.get().component.deviceStore().deviceId,
            phoneNumber,
            verifyCode,
            "",
            "",
            requestId,
            true,
            AppUtils.getLoginToken()
        )
        currentRequest = loginRequest
    }

    /**
     * `refresh` and `toggleMedia` are passed through to `configure` along with the current
     * `otpChannel`.
     */
    fun sendVcode(refresh: Boolean, toggleMedia: Boolean) {
        val request2 =
            SendVcodeRequest2(phoneNumber, password, captchaManager.getScenarioName(), requestId, operationType, lazy = false)
        request2.configure(otpChannel, "", refresh, toggleMedia)
    }

    override fun getActivityFlag() = R.string.sp_log_in

    override fun getTrackedActivities(): Array<Class<out Activity>> = arrayOf(
        LoginActivity_::class.java,
        VerifyOtpActivity_::class.java,
        SetPasswordActivity_::class.java,
        VerifyCaptchaActivity_::class.java,
        IvsLoginProxyActivity_::class.java,
        LoginAccountActivity_::class.java
    )

    override fun getLoginType(): String {
        return "sms_otp"
    }

    /**
     * The code is stored before the network check, so it is kept for a later login or register
     * call even when offline.
     */
    override fun onItemSelected(item: OtpPresenter) {

        verifyCode = item.view.verifyCode

        // No point verifying without a connection, let the network manager report it instead
        if (!NetworkManager.getInstance().isConnected()) {
            NetworkManager.getInstance().notifyNoNetwork()
            return
        }

        val request = SubmitOtpRequest(phoneNumber, verifyCode, requestId, operationType)
        request.send()
    }

    /**
     * A resend sets both `refresh` and `toggleMedia` to true.
     */
    override fun onItemClick(item: OtpPresenter) {
        sendVcode(refresh = true, toggleMedia = true)
    }

    /**
     * Example: choosing type 2 sets `otpChannel` to 2 and calls `configure(2, "", false, true)`.
     */
    override fun setItemState(item: OtpPresenter, type: Int, selected: Boolean) {
        otpChannel = type
        sendVcode(refresh = false, toggleMedia = true)
    }

    override fun getItemKey(item: OtpPresenter): String {
        return PhoneNumberHelper.formatPhoneNumber(phoneNumber)
    }

    override fun getSelectedCount(): Int {
        return otpChannel
    }

    override fun getItemCount(): Int {
        return operationType
    }

    /**
     * Uses the application instance as the context when no activity is attached.
     */
    override fun getItemTitle(item: OtpPresenter, isSwitchable: Boolean): CharSequence {
        return OtpChannelTextHelper.getChannelSentText(
            this,
            (activity ?: ShopeeApplication.get()),
            isSwitchable
        )
    }

    /**
     * The register call pairs the new password from the view with the stored `verifyCode` and the
     * shared `requestId`.
     */
    override fun onSetPassword(item: SetPasswordPresenter) {
        val request = RegisterRequest(
            phoneNumber,
            item.view.passwordValue,
            verifyCode,
            "",
            "",
            "",
            requestId
        )
        request.send()
    }

    /**
     * The captcha extras carry the phone number, the `LOGIN_WITH_SMS` flow type and the source.
     * The captcha is launched only when an activity is attached.
     */
    override fun refresh() {
        val params = CaptchaLauncher.CaptchaExtras(
            phoneNumber,
            null,
            CaptchaFragment.CaptchaFlowType.LOGIN_WITH_SMS,
            false,
            "",
            null,
            null,
            null,
            fromSource,
            null
        )
        val activity = this.activity
        if (activity != null) {
            captchaManager.launch(activity, params)
        }
    }
}
