package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.b
import com.ixtefen.android.appkit.eventbus.g
import com.ixtefen.android.appkit.eventbus.i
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
 * Routes NETWORK_BUS events from the login and sign-up flow to LoginFlow. Each listener is kept in
 * a field so that unregister() can pass the same instance it was registered with.
 */
class AuthFlowEventRegistrar(val presenter: LoginFlow) : i {

    /**
     * On ExistedUserActivity_ or VerifyOtpActivity_, a failure is tracked as a sign-up page error
     * and shown on that screen. Every other screen, or a null activity, goes to
     * handleLoginResponse instead.
     */
    val loginFailListener = g {
        with(it.a_4 as ResponseCommonData) {
            when (presenter.activity2) {
                is ExistedUserActivity_, is VerifyOtpActivity_ -> {
                    AuthTracker.trackPageError(
                        "sign_up_existing_account",
                        response.errcode,
                        source = presenter.fromSource
                    )
                    // Code 111 opens the password reset dialog for this account instead of showing
                    // a message. If no activity is attached, nothing is shown.
                    if (code == 111) {
                        presenter.activity2?.let { activity ->
                            AppUtils.showPasswordResetDialog(
                                activity,
                                account,
                                presenter.fromSource
                            )
                        }
                    } else {
                        val errorMessage = presenter.getErrorMessage(response)
                        // If the error text is empty, no message is shown.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            NoticeHelper.showMessage(errorMessage)
                        }
                    }
                }
                else -> presenter.handleLoginResponse(response)
            }
        }
    }

    val facebookLoginFailListener = g {
        with(it.a_4 as ResponseCommonData) {
            presenter.handleLoginResponse(response)
        }
    }

    val lineLoginFailListener = g {
        with(it.a_4 as ResponseCommonData) {
            presenter.handleLoginResponse(response)
        }
    }

    /**
     * Google and Apple failures carry a ResponseCommon directly. Facebook and Line failures wrap
     * theirs in ResponseCommonData. A payload of the other type throws ClassCastException.
     */
    val googleLoginFailListener = g {
        presenter.handleLoginResponse(it.a_4 as ResponseCommon)
    }

    val appleLoginFailListener = g {
        presenter.handleLoginResponse(it.a_4 as ResponseCommon)
    }

    /**
     * When a screen is attached, the PDPA check must pass before FriendSettingsRoute runs. With no
     * screen, refreshDeviceLogin runs at once.
     */
    val phoneInterceptRegisterListener = g {
        presenter
            .activity2
            ?.let { activity ->
                presenter.pdpaManager.checkAndProceed(activity, FriendSettingsRoute(presenter))
            }
            ?: run { presenter.refreshDeviceLogin() }
    }

    /**
     * The number in the callback class name matches the number passed to trackResponse in the
     * fallback: 0 here, 3 for Line, 4 for Google. Keep each pair the same.
     */
    val fbInterceptLoginListener = g {
        with(it.a_4 as ResponseCommon) {
            presenter
                .activity2
                ?.let { activity ->
                    presenter.pdpaManager.checkAndProceed(activity, ResponseTrackCallback0(presenter, this))
                }
                ?: run { presenter.trackResponse(this, 0) }
        }
    }

    val lineInterceptLoginListener = g {
        with(it.a_4 as ResponseCommon) {
            presenter
                .activity2
                ?.let { activity ->
                    presenter.pdpaManager.checkAndProceed(activity, ResponseTrackCallback3(presenter, this))
                }
                ?: run { presenter.trackResponse(this, 3) }
        }
    }

    val googleInterceptLoginListener = g {
        with(it.a_4 as ResponseCommon) {
            presenter
                .activity2
                ?.let { activity ->
                    presenter.pdpaManager.checkAndProceed(activity, ResponseTrackCallback4(presenter, this))
                }
                ?: run { presenter.trackResponse(this, 4) }
        }
    }

    val checkCaptchaSucceededListener = g { passedEvent ->
        val jwt = passedEvent.a_4 as String
        CaptchaTracker.logCaptchaVerified("bind_account", presenter.fromSource)
        presenter.accountIdentifier = jwt
        presenter.otpRequested = false
        // Both fields are set before VerifyOtpActivity_ starts. A negative request code means no
        // result is delivered back, so this works like a plain start.
        presenter.activity2?.let { lContext ->
            val intent = Intent(lContext, VerifyOtpActivity_::class.java)
            intent.putExtra("fromSource", presenter.fromSource)
            lContext.startActivityForResult(intent, -1, null)
        }
    }

    val phoneVerifySuccessListener = g { passedEvent ->
        passedEvent.a_4 as PhoneVerifiedEvent
        // In the phone flow, an account-exist check on the phone number comes first. Otherwise the
        // login request is sent straight away.
        if (presenter.usePhoneFlow) {
            AccountExistRequest().requestByPhone(presenter.phoneNumber)
        } else {
            presenter.sendLoginRequest()
        }
    }

    val accountFoundSuccessListener = g {
        with(it.a_4 as ResponseCommon) {
            GetUserInfoRequest().requestByUserId(userid)
        }
    }

    val accountFoundFailListener = g {
        with(it.a_4 as ResponseCommonData) {
            // Code 16 goes on with login; any other code goes on with registration.
            if (code == 16) {
                presenter.sendLoginRequest()
            } else {
                // Registers with the phone number and verify code already stored on the presenter.
                val request = RegisterRequest(
                    presenter.phoneNumber,
                    null,
                    presenter.verifyCode,
                    null,
                    null,
                    null,
                    presenter.registerParams(),
                    true
                )
                request.send()
            }
        }
    }

    val newLoginListener = g {
        it.a_4 as LoginEvent
        presenter.verificationType?.let { type ->
            AuthTracking.trackLoginSuccess(type, presenter.fromSource)
        }
    }

    /**
     * Sign-up is always tracked as "phone" here. With no screen, login is sent straight away with
     * fromSignUp and refreshPhoneLogin set.
     */
    val registerSuccessListener = g {
        with(it.a_4 as ResponseCommon) {
            AuthTracking.trackSignUpSuccess(type = "phone", source = presenter.fromSource)
            presenter
                .activity2
                ?.let { activity ->
                    presenter.pdpaManager.checkAndProceed(activity, MusicPagerAdapter(presenter))
                }
                ?: run { presenter.sendLoginRequest(fromSignUp = true, refreshPhoneLogin = true) }
        }
    }

    val getUserInfoLoadListener = g {
        // The element type is not checked at runtime because of type erasure. A wrong element type
        // only fails later, when an element is read.
        with(it.a_4 as List<UserData>) userDataList@{
            // Exactly one user opens ExistedUserActivity_. Zero, or two or more, show a system
            // error and close the screen.
            when (this.size) {
                1 -> presenter.activity2?.let { activity ->
                    with(activity) {
                        // finish() only marks this screen to close. It can still start the next
                        // screen below.
                        finish()
                        val userData = this@userDataList[0]
                        // If the server sent no phone number, the one entered in this flow is
                        // filled in, formatted.
                        if (userData.phoneNumber.isNullOrEmpty()) {
                            userData.phoneNumber =
                                PhoneNumberHelper.formatPhoneNumber(presenter.phoneNumber)
                        }
                        val intent = Intent(this, ExistedUserActivity_::class.java)
                        intent.putExtra("userData", userData)
                        intent.putExtra("isReclaimNotAllowed", true)
                        intent.putExtra("fromSource", presenter.fromSource)
                        this.startActivityForResult(intent, -1, null)
                    }
                }
                else -> presenter.activity2?.let { activity ->
                    NoticeHelper.showSystemError()
                    activity.finish()
                }
            }
        }
    }

    /**
     * The payload is an Int error code. With no screen attached, no message is shown and nothing
     * is closed.
     */
    val getUserInfoErrorListener = g {
        with(it.a_4 as Int) {
            presenter.activity2?.let { activity ->
                NoticeHelper.showErrorByCode(this)
                activity.finish()
            }
        }
    }

    /**
     * Every event name and listener here has a matching call in unregister() with the same bus.
     * Add or remove them in pairs, or a listener will stay attached after the flow ends.
     */
    override fun register() {
        b.a("LOGIN_FAIL", loginFailListener, b.b_2.NETWORK_BUS)
        b.a(
            "FACEBOOK_LOGIN_FAIL",
            facebookLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "LINE_LOGIN_FAIL",
            lineLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "GOOGLE_LOGIN_FAIL",
            googleLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "APPLE_LOGIN_FAIL",
            appleLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "PHONE_INTERCEPT_REGISTER",
            phoneInterceptRegisterListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "FB_INTERCEPT_LOGIN",
            fbInterceptLoginListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "LINE_INTERCEPT_LOGIN",
            lineInterceptLoginListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "GOOGLE_INTERCEPT_LOGIN",
            googleInterceptLoginListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "CHECK_CAPTCHA_SUCCEEDED",
            checkCaptchaSucceededListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "PHONE_VERIFY_SUCCESS",
            phoneVerifySuccessListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "ACCOUNT_FOUND_SUCCESS",
            accountFoundSuccessListener,
            b.b_2.NETWORK_BUS
        )
        b.a(
            "ACCOUNT_FOUND_FAIL",
            accountFoundFailListener,
            b.b_2.NETWORK_BUS
        )
        b.a("NEW_LOGIN", newLoginListener, b.b_2.NETWORK_BUS)
        b.a("REGISTER_SUCCESS", registerSuccessListener, b.b_2.NETWORK_BUS)
        b.a("GET_USER_INFO_LOAD", getUserInfoLoadListener, b.b_2.NETWORK_BUS)
        b.a("GET_USER_INFO_ERROR", getUserInfoErrorListener, b.b_2.NETWORK_BUS)
    }

    override fun unregister() {
        b.j(
            "LOGIN_FAIL",
            loginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "FACEBOOK_LOGIN_FAIL",
            facebookLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "LINE_LOGIN_FAIL",
            lineLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "GOOGLE_LOGIN_FAIL",
            googleLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "APPLE_LOGIN_FAIL",
            appleLoginFailListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "PHONE_INTERCEPT_REGISTER",
            phoneInterceptRegisterListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "FB_INTERCEPT_LOGIN",
            fbInterceptLoginListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "LINE_INTERCEPT_LOGIN",
            lineInterceptLoginListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "GOOGLE_INTERCEPT_LOGIN",
            googleInterceptLoginListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "CHECK_CAPTCHA_SUCCEEDED",
            checkCaptchaSucceededListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "PHONE_VERIFY_SUCCESS",
            phoneVerifySuccessListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "ACCOUNT_FOUND_SUCCESS",
            accountFoundSuccessListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "ACCOUNT_FOUND_FAIL",
            accountFoundFailListener,
            b.b_2.NETWORK_BUS
        )
        b.j("NEW_LOGIN", newLoginListener, b.b_2.NETWORK_BUS)
        b.j(
            "REGISTER_SUCCESS",
            registerSuccessListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "GET_USER_INFO_LOAD",
            getUserInfoLoadListener,
            b.b_2.NETWORK_BUS
        )
        b.j(
            "GET_USER_INFO_ERROR",
            getUserInfoErrorListener,
            b.b_2.NETWORK_BUS
        )
    }

    /**
     * All events go through register(). Both UI hooks do nothing.
     */
    override fun registerUI() = Unit

    override fun unregisterUI() = Unit
}
