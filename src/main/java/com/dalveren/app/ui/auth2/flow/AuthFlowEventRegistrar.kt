/*
 * Connects network-bus events from the login and sign-up flow to a shared LoginFlow presenter.
 * Each listener field casts the event payload to the type that event carries. It then updates
 * presenter state, sends the next request, or opens the next screen. A verified phone leads to an
 * account check by phone. A found account leads to a user-info fetch, and a failed check leads to
 * login or registration. A passed captcha stores its token and opens OTP entry. register and
 * unregister hand the bus the same listener fields, so they must be called as a pair.
 */
package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.network.request.login.RegisterRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.auth.login.LoginEvent
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.tracking.AuthTracker
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.protocol.action.ResponseCommon

/**
 * Keeps one listener per event name. Every listener reads the presenter when its event arrives,
 * and presenter.activity may be null by then. So each step that needs a screen is wrapped in
 * activity?.let and is skipped when there is no screen.
 */
class AuthFlowEventRegistrar(val presenter: LoginFlow) : EventHandler {

    /**
     * The payload is a ResponseCommonData whose data field holds the server's ResponseCommon.
     * Failures on the existing-user and OTP screens are handled here. Failures on any other screen
     * go to presenter.handleLoginResponse.
     */
    val loginFailListener = EventListener2 {
        with(it.data as ResponseCommonData) {
            when (presenter.activity) {
                is ExistedUserActivity_, is VerifyOtpActivity_ -> {
                    // The page error is tracked before the branch, so every failure on these two
                    // screens is recorded with the inner response's errcode.
                    AuthTracker.INSTANCE.trackPageError("sign_up_existing_account", (data as ResponseCommon).errcode, "", "bind_account", presenter.fromSource)
                    // Code 111 opens the password reset dialog with the wrapper's errorMessage.
                    // With no activity, nothing is shown and no fallback message appears.
                    if (errorCode == 111) {
                        presenter.activity?.let { activity ->
                            AppUtils.showPasswordResetDialog(
                                activity,
                                errorMessage,
                                presenter.fromSource
                            )
                        }
                    } else {
                        // This local shadows the wrapper's errorMessage and is built by the
                        // presenter from the inner response. An empty result shows no notice at
                        // all.
                        val errorMessage = presenter.getErrorMessage((data as ResponseCommon))
                        if (!TextUtils.isEmpty(errorMessage)) {
                            NoticeHelper.showMessage(errorMessage)
                        }
                    }
                }
                else -> presenter.handleLoginResponse((data as ResponseCommon))
            }
        }
    }

    /**
     * Facebook and Line failures arrive wrapped in ResponseCommonData. Google and Apple failures
     * arrive as a bare ResponseCommon. A payload of the other shape fails the cast with
     * ClassCastException, so each event must be posted with its matching type.
     */
    val facebookLoginFailListener = EventListener2 {
        with(it.data as ResponseCommonData) {
            presenter.handleLoginResponse((data as ResponseCommon))
        }
    }

    val lineLoginFailListener = EventListener2 {
        with(it.data as ResponseCommonData) {
            presenter.handleLoginResponse((data as ResponseCommon))
        }
    }

    /**
     * No unwrapping here: the payload itself is cast to ResponseCommon.
     */
    val googleLoginFailListener = EventListener2 {
        presenter.handleLoginResponse(it.data as ResponseCommon)
    }

    val appleLoginFailListener = EventListener2 {
        presenter.handleLoginResponse(it.data as ResponseCommon)
    }

    /**
     * With a screen, refreshDeviceLogin waits until the PDPA popup calls back. Without one, it
     * runs at once.
     */
    val phoneInterceptRegisterListener = EventListener2 {
        presenter
            .activity
            ?.let { activity ->
                presenter.pdpaManager.showPdpaPopup(activity) { presenter.refreshDeviceLogin() }
            }
            ?: run { presenter.refreshDeviceLogin() }
    }

    /**
     * The popup callback passes the same number to trackResponse as the fallback: 0 here, 3 for
     * Line, 4 for Google. Keep each pair the same.
     */
    val fbInterceptLoginListener = EventListener2 {
        // Inside the popup callback, this is still the ResponseCommon captured by with. It stays
        // held until the callback runs.
        with(it.data as ResponseCommon) {
            presenter
                .activity
                ?.let { activity ->
                    presenter.pdpaManager.showPdpaPopup(activity) { presenter.trackResponse(this, 0) }
                }
                ?: run { presenter.trackResponse(this, 0) }
        }
    }

    val lineInterceptLoginListener = EventListener2 {
        with(it.data as ResponseCommon) {
            presenter
                .activity
                ?.let { activity ->
                    presenter.pdpaManager.showPdpaPopup(activity) { presenter.trackResponse(this, 3) }
                }
                ?: run { presenter.trackResponse(this, 3) }
        }
    }

    val googleInterceptLoginListener = EventListener2 {
        with(it.data as ResponseCommon) {
            presenter
                .activity
                ?.let { activity ->
                    presenter.pdpaManager.showPdpaPopup(activity) { presenter.trackResponse(this, 4) }
                }
                ?: run { presenter.trackResponse(this, 4) }
        }
    }

    /**
     * The payload is a String token, stored as the presenter's accountIdentifier for the next
     * step.
     */
    val checkCaptchaSucceededListener = EventListener2 { passedEvent ->
        val jwt = passedEvent.data as String
        CaptchaTracker.logCaptchaVerified("bind_account", presenter.fromSource)
        presenter.accountIdentifier = jwt
        // otpRequested is cleared before the OTP screen opens, so that screen starts from a state
        // where no code has been requested.
        presenter.otpRequested = false
        presenter.activity?.let { lContext ->
            val intent = Intent(lContext, VerifyOtpActivity_::class.java)
            intent.putExtra("fromSource", presenter.fromSource)
            // A negative request code makes startActivityForResult behave like startActivity, so
            // no result comes back to this screen.
            lContext.startActivityForResult(intent, -1, null)
        }
    }

    /**
     * The cast only checks the payload type and throws if it differs; the event's value is not
     * used.
     */
    val phoneVerifySuccessListener = EventListener2 { passedEvent ->
        passedEvent.data as PhoneVerifiedEvent
        // In the phone flow, the account is first looked up by the presenter's phone number.
        // Otherwise the login request is sent straight away.
        if (presenter.usePhoneFlow) {
            AccountExistRequest().checkByPhone(presenter.phoneNumber)
        } else {
            LoginFlow.sendLoginRequest(presenter)
        }
    }

    /**
     * The account's userid from the response is used to request that user's info.
     */
    val accountFoundSuccessListener = EventListener2 {
        with(it.data as ResponseCommon) {
            GetUserInfoRequest().requestByUserId(userid)
        }
    }

    val accountFoundFailListener = EventListener2 {
        with(it.data as ResponseCommonData) {
            // Code 16 goes on with login; any other code goes on with registration.
            if (errorCode == 16) {
                LoginFlow.sendLoginRequest(presenter)
            } else {
                // Registration uses the presenter's phone number, verify code and current OTP
                // seed. The other optional arguments are null, and the last flag is always true.
                val request = RegisterRequest(
                    presenter.phoneNumber,
                    null,
                    presenter.verifyCode,
                    null,
                    null,
                    null,
                    presenter.currentOtpSeed(),
                    true
                )
                request.send()
            }
        }
    }

    /**
     * As with the phone event, the payload cast only checks the type.
     */
    val newLoginListener = EventListener2 {
        it.data as LoginEvent
        // Login success is tracked only when a verification type has been set. A null type tracks
        // nothing.
        presenter.verificationType?.let { type ->
            AuthTracking.trackLoginSuccess(type, presenter.fromSource)
        }
    }

    /**
     * Sign-up is always tracked as "phone" here. With no screen, the device login is refreshed
     * straight away.
     */
    val registerSuccessListener = EventListener2 {
        with(it.data as ResponseCommon) {
            AuthTracking.trackSignUpSuccess(registerChannel = "phone", fromSource = presenter.fromSource)
            presenter
                .activity
                ?.let { activity ->
                    presenter.pdpaManager.showPdpaPopup(activity) { presenter.refreshDeviceLogin() }
                }
                ?: run { presenter.refreshDeviceLogin() }
        }
    }

    /**
     * Exactly one user opens ExistedUserActivity_ for that user. Zero or several results show a
     * system error and close the screen. With no activity, neither case does anything.
     */
    val getUserInfoLoadListener = EventListener2 {
        with(it.data as List<UserData>) userDataList@{
            when (this.size) {
                1 -> presenter.activity?.let { activity ->
                    with(activity) {
                        // finish only marks the activity to close, so it can still start the next
                        // activity on the following lines.
                        finish()
                        val userData = this@userDataList[0]
                        // A user record with no phone number gets the presenter's number,
                        // formatted by PhoneNumberHelper, before it is passed on.
                        if (userData.phoneNumber.isNullOrEmpty()) {
                            userData.phoneNumber =
                                PhoneNumberHelper.formatPhoneNumber(presenter.phoneNumber)
                        }
                        val intent = Intent(this, ExistedUserActivity_::class.java)
                        intent.putExtra("userData", userData)
                        // This path always forbids reclaiming the account on the next screen.
                        intent.putExtra("isReclaimNotAllowed", true)
                        intent.putExtra("fromSource", presenter.fromSource)
                        this.startActivityForResult(intent, -1, null)
                    }
                }
                else -> presenter.activity?.let { activity ->
                    NoticeHelper.showSystemError()
                    activity.finish()
                }
            }
        }
    }

    /**
     * The payload is an Int error code, shown through showErrorByCode before the screen closes.
     * With no activity, no message is shown either.
     */
    val getUserInfoErrorListener = EventListener2 {
        with(it.data as Int) {
            presenter.activity?.let { activity ->
                NoticeHelper.showErrorByCode(this)
                activity.finish()
            }
        }
    }

    /**
     * Subscribes all 17 listeners on NETWORK_BUS, one event name each. Any new listener needs a
     * matching line in unregister.
     */
    override fun register() {
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register(
            "FACEBOOK_LOGIN_FAIL",
            facebookLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "LINE_LOGIN_FAIL",
            lineLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "GOOGLE_LOGIN_FAIL",
            googleLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "APPLE_LOGIN_FAIL",
            appleLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "PHONE_INTERCEPT_REGISTER",
            phoneInterceptRegisterListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "FB_INTERCEPT_LOGIN",
            fbInterceptLoginListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "LINE_INTERCEPT_LOGIN",
            lineInterceptLoginListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "GOOGLE_INTERCEPT_LOGIN",
            googleInterceptLoginListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "CHECK_CAPTCHA_SUCCEEDED",
            checkCaptchaSucceededListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "PHONE_VERIFY_SUCCESS",
            phoneVerifySuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "ACCOUNT_FOUND_SUCCESS",
            accountFoundSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "ACCOUNT_FOUND_FAIL",
            accountFoundFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("REGISTER_SUCCESS", registerSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_LOAD", getUserInfoLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_ERROR", getUserInfoErrorListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Removes the same 17 name-and-listener pairs that register added, passing the same field
     * instances.
     */
    override fun unregister() {
        EventBus.unregister(
            "LOGIN_FAIL",
            loginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "FACEBOOK_LOGIN_FAIL",
            facebookLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "LINE_LOGIN_FAIL",
            lineLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "GOOGLE_LOGIN_FAIL",
            googleLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "APPLE_LOGIN_FAIL",
            appleLoginFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "PHONE_INTERCEPT_REGISTER",
            phoneInterceptRegisterListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "FB_INTERCEPT_LOGIN",
            fbInterceptLoginListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "LINE_INTERCEPT_LOGIN",
            lineInterceptLoginListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "GOOGLE_INTERCEPT_LOGIN",
            googleInterceptLoginListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "CHECK_CAPTCHA_SUCCEEDED",
            checkCaptchaSucceededListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "PHONE_VERIFY_SUCCESS",
            phoneVerifySuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "ACCOUNT_FOUND_SUCCESS",
            accountFoundSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "ACCOUNT_FOUND_FAIL",
            accountFoundFailListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister("NEW_LOGIN", newLoginListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister(
            "REGISTER_SUCCESS",
            registerSuccessListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "GET_USER_INFO_LOAD",
            getUserInfoLoadListener,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "GET_USER_INFO_ERROR",
            getUserInfoErrorListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * The UI hooks do nothing because every subscription here is on the network bus.
     */
    override fun registerUI() = Unit

    override fun unregisterUI() = Unit
}
