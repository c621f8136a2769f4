/*
 * Handles the outcomes of a password login that arrive on the network event bus, reading and
 * writing its state on the given `LoginWithPasswordFlow` presenter. A new-login event records
 * which kind of login id the user typed into the stored per-user login data. A login-fail event
 * picks its handling from the presenter's pending request type and then from the error code: it
 * shows dialogs, stores the OTP or captcha details from the response, opens IVS login, or shows a
 * message. A captcha-success event only logs tracking. `register` and `unregister` must be called
 * as a pair, since both use the same listener fields.
 */
package com.dalveren.app.ui.auth2.flow

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.login.EmailLoginRequest
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.network.request.login.PhoneLoginRequest
import com.dalveren.app.network.request.login.UsernameLoginRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils as AppManagerUtils
import com.dalveren.app.ui.auth.login.LoginEvent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.protocol.action.ResponseCommon

/**
 * Each listener is a field, so `unregister` removes the exact instances that `register` added.
 */
class LoginEventHandler(val presenter: LoginWithPasswordFlow) :
    EventHandler {

    /**
     * Acts only for `REGULAR_LOGIN` triggers, and the `as` cast throws if the event data is not a
     * `LoginEvent`.
     */
    val newLoginListener = EventListener2 { busEvent ->
        val event = busEvent.data as LoginEvent
        if (presenter.triggerSource == LoginWithPasswordFlow.LoginTriggerSource.REGULAR_LOGIN) {
            val loginIdType = when (presenter.loginIdType) {
                // With no id type known, the listener returns before touching the store.
                null -> return@EventListener2
                LoginWithPasswordFlow.LoginIdType.email -> UserLoginData.LoginIdType.EMAIL
                LoginWithPasswordFlow.LoginIdType.phone -> UserLoginData.LoginIdType.PHONE
                LoginWithPasswordFlow.LoginIdType.username -> UserLoginData.LoginIdType.USERNAME
            }

            // Remember how the logged-in user identified themselves
            val store = presenter.settingsStore
            val userId = event.userId
            // The whole list is loaded, one entry is changed in place and the whole list is saved
            // back. For example, with entries for users 1 and 2 and an event for user 2 with an
            // email id, only entry 2 becomes `EMAIL`. If no entry matches, the list is saved
            // unchanged.
            val loginDataList = store.userLoginDataStore.load().toMutableList()
            val loginData = loginDataList.firstOrNull { it.userId == userId }
            loginData?.loginIdType = loginIdType
            store.userLoginDataStore.save(loginDataList)
        }
    }

    val loginFailListener = EventListener2 { busEvent ->
        val data = busEvent.data as ResponseCommonData

        val errorFlow = ErrorFlow.LOGIN_WITH_PASSWORD

        // A `null` pending request matches no `is` branch, so it falls to the final `else` and is
        // reported as "Invalid request null".
        when (presenter.pendingRequest) {
            is LoginRequest -> {
                // For a plain `LoginRequest`, error 111 only opens the reset dialog, and only when
                // an activity is attached. Every code is still tracked.
                if (data.errorCode == 111) {
                    presenter.activity?.let {
                        AppManagerUtils.showPasswordResetDialog(it, data.errorMessage, presenter.fromSource)
                    }
                }

                TrackingErrorHelper.trackLoginError(errorFlow, presenter.pendingRequest, data.errorCode)
            }

            is EmailLoginRequest, is UsernameLoginRequest, is PhoneLoginRequest -> {
                // `LoginActivity_` is checked before `LoginAccountActivity_`, so whichever of the
                // two is attached supplies the view.
                val view = (presenter.activity as? LoginActivity_)?.loginView as? AuthView
                    ?: (presenter.activity as? LoginAccountActivity_)?.avatarLoginView as? AuthView
                // The view check runs before tracking, so a missing view leaves the error
                // untracked.
                if (view == null) {
                    presenter.reportError("View is null")
                    return@EventListener2
                }

                TrackingErrorHelper.trackLoginError(errorFlow, presenter.pendingRequest, data.errorCode)

                // The loading indicator is hidden before any error-code branch runs.
                view.hideLoading()

                when (data.errorCode) {
                    35 -> {
                        val pdpa = (data.data as ResponseCommon)
                        // Keeps the response token on the presenter so later captcha or OTP steps
                        // can use it.
                        presenter.captchaToken = pdpa.m_token

                        // Missing channel fields fall back to the `ResponseCommon` defaults
                        // instead of passing null along.
                        val deliveryChannel = pdpa.otp_delivery_channel
                            ?: ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL
                        val availableChannels = pdpa.otp_available_channels
                            ?: ResponseCommon.DEFAULT_OTP_AVAILABLE_CHANNELS
                        val requestId = pdpa.requestid
                        val trackingId = pdpa.otp_tracking_id
                        // The OTP details from the response are stored on the presenter rather
                        // than acted on here.
                        presenter.pendingLoginResponse = VCodeResponseData(
                            requestId,
                            true,
                            deliveryChannel,
                            availableChannels,
                            "",
                            "",
                            trackingId
                        )

                        view.hideKeyboard()
                    }

                    77 -> {
                        val pdpa = (data.data as ResponseCommon)
                        presenter.captchaToken = pdpa.m_token
                        // The dialog gets the typed id only for phone logins. For email or
                        // username logins it gets an empty string.
                        view.showConfirmDialog(
                            if (presenter.loginIdType == LoginWithPasswordFlow.LoginIdType.phone) presenter.loginIdValue else "",
                            LoginFlowDialogListener(presenter, view)
                        )
                    }

                    111 -> {
                        presenter.activity?.let {
                            AppManagerUtils.showPasswordResetDialog(it, data.errorMessage, presenter.fromSource)
                        }
                    }

                    98 -> {
                        // Both IVS values are read from the same `ResponseCommon` payload that
                        // arrives with the error.
                        view.navigator.openIvsLogin(
                            (data.data as ResponseCommon).ivs_flow_no,
                            (data.data as ResponseCommon).ivs_token,
                            1
                        )
                    }

                    16 -> {
                        view.showKeyboard()
                    }

                    // Codes 9 and 25 both show the raw server message in a dialog, with null
                    // replaced by an empty string.
                    9 -> {
                        AppUtils.showMessageDialog(view, data.errorMessage ?: "")
                    }

                    25 -> {
                        AppUtils.showMessageDialog(view, data.errorMessage ?: "")
                    }

                    else -> {
                        // A message from the server wins over the local fallback texts
                        val pair = when {
                            // When the server gives text, the tracking key is null. For example,
                            // code 4 with text "Bad login" yields (null, "Bad login"), while code
                            // 4 with no text yields the invalid-account key and string.
                            !data.errorMessage.isNullOrEmpty() -> null to data.errorMessage

                            data.errorCode == -100 ->
                                "sp_network_error" to AppKitTools.getString(R.string.sp_network_error)

                            data.errorCode == 2 || data.errorCode == 4 ->
                                "sp_invalid_account_or_password" to AppKitTools.getString(
                                    R.string.sp_invalid_account_or_password
                                )

                            data.errorCode == 12 ->
                                "sp_login_error_country_restricted" to AppKitTools.getString(
                                    R.string.sp_login_error_country_restricted
                                )

                            data.errorCode == 13 ->
                                "sp_error_account_deleted" to AppKitTools.getString(
                                    R.string.sp_error_account_deleted
                                )

                            else ->
                                "sp_system_error" to AppKitTools.getString(R.string.sp_system_error)
                        }

                        val messageKey = pair.first
                        val message = pair.second

                        // The server branch always has text, so this only stops on an empty local
                        // resource string, and then nothing is tracked or shown.
                        if (TextUtils.isEmpty(message)) {
                            return@EventListener2
                        }
                        // The toast is tracked before it is shown, using the key picked above.
                        AuthTracking.trackErrorToast(
                            "login_with_password",
                            data.errorCode,
                            messageKey,
                            null,
                            presenter.fromSource
                        )
                        view.showMessage(message)
                    }
                }
            }

            else -> {
                presenter.reportError("Invalid request ${presenter.pendingRequest}")
                return@EventListener2
            }
        }
    }

    /**
     * Only records that the captcha was verified for this flow and source.
     */
    val captchaSucceededListener = EventListener2 { busEvent ->
        val token = busEvent.data as String?
        CaptchaTracker.logCaptchaVerified("login_with_password", presenter.fromSource)
    }

    /**
     * All three listeners go on the `NETWORK_BUS`.
     */
    override fun register() {
        EventBus.register("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register(
            "CHECK_CAPTCHA_SUCCEEDED",
            captchaSucceededListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * Both UI hooks do nothing, because no listener here is registered on a UI bus.
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

    /**
     * Mirrors `register` with the same event names, listener instances and bus.
     */
    override fun unregister() {
        EventBus.unregister("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister(
            "CHECK_CAPTCHA_SUCCEEDED",
            captchaSucceededListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

}
