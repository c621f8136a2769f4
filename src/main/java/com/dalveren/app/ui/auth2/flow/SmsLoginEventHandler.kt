/*
 * Reacts to network-bus events in the SMS login flow by driving the PhoneLoginFlow presenter it is
 * given. A phone intercept event leads to an account login request, a verified phone triggers an
 * account-exist check by phone number, and the answer to that check continues to phone login,
 * offers registration or shows an error toast. Captcha success feeds the token back into the
 * presenter and resends the code, while login failures are only tracked. Nothing runs until
 * register is called, and unregister needs the same listener instances to detach them.
 */
package com.dalveren.app.ui.auth2.flow

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.protocol.action.ResponseCommon

class SmsLoginEventHandler(val presenter: PhoneLoginFlow) :
    EventHandler {

    /**
     * The event is nullable here and unused; with an activity the PDPA popup is shown first and
     * the login request is sent only from its callback, otherwise the request goes out straight
     * away.
     */
    val phoneInterceptListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val activity = presenter.activity
            if (activity != null) {
                presenter.pdpaManager.showPdpaPopup(activity) {
                    presenter.requestAccountLogin()
                }
            } else {
                presenter.requestAccountLogin()
            }
        }
    }

    val loginFailListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws if the bus delivers anything other than ResponseCommonData; this
            // listener only tracks the error code against the current request and shows nothing to
            // the user.
            val loginFailData = event.data as ResponseCommonData
            TrackingErrorHelper.trackLoginError(
                ErrorFlow.LOGIN_WITH_SMS,
                presenter.currentRequest,
                loginFailData.errorCode
            )
        }
    }

    val accountFoundSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val response = event.data as ResponseCommon
            presenter.sendPhoneLogin()
        }
    }

    val accountFoundFailListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val responseCommonData = event.data as ResponseCommonData
            // Code 16 takes the same path as a found account, code 4 needs a live activity to show
            // its dialog and is otherwise dropped silently, and every other code ends in a toast.
            when (responseCommonData.errorCode) {
                // The phone number has no account: offer to register instead
                4 -> presenter.activity?.let { activity ->
                    val jsonObject = JsonObject()
                    // from_source is added only when non-empty, so the same JsonObject, possibly
                    // empty, serves both the impression and the dialog listener.
                    val fromSource = presenter.fromSource
                    if (!fromSource.isNullOrEmpty()) {
                        jsonObject.addProperty("from_source", fromSource)
                    }
                    presenter.trackingInfo.trackImpression(
                        Info.InfoBuilder.builder()
                            .withTargetType("not_register_pop_up")
                            .withPageType(presenter.trackingInfo.pageType),
                        listOf(jsonObject)
                    )
                    AppUtils.showDialogByResIds(
                        activity,
                        R.string.sp_login_phone_not_found_reg_instead,
                        R.string.sp_label_cancel,
                        R.string.sp_label_ok,
                        NotRegisteredDialogListener(jsonObject, activity, presenter)
                    )
                }
                16 -> presenter.sendPhoneLogin()
                else -> {
                    val errorMsg: String
                    val errorKey: String
                    // A server message wins and leaves errorKey empty; only without one is a local
                    // string picked from the code, for example -100 gives the network error text
                    // with key sp_network_error and an unlisted code such as 7 gives
                    // sp_system_error.
                    if (!TextUtils.isEmpty(responseCommonData.errorMessage)) {
                        errorMsg = responseCommonData.errorMessage ?: ""
                        errorKey = ""
                    } else {
                        when (responseCommonData.errorCode) {
                            -100 -> {
                                errorMsg = AppKitTools.getString(R.string.sp_network_error)
                                errorKey = "sp_network_error"
                            }
                            1 -> {
                                errorMsg = AppKitTools.getString(R.string.sp_invalid_phone_number)
                                errorKey = "sp_invalid_phone_number"
                            }
                            else -> {
                                errorMsg = AppKitTools.getString(R.string.sp_system_error)
                                errorKey = "sp_system_error"
                            }
                        }
                    }
                    // Reporting and tracking happen before the toast and always use the raw error
                    // code, whichever message was chosen.
                    TrackingErrorHelper.tracker.reportApiError(
                        ErrorFlow.LOGIN_WITH_SMS,
                        ErrorAction.CMD_ACCOUNT_EXIST,
                        responseCommonData.errorCode
                    )
                    AuthTracking.trackErrorToast(
                        "login_with_sms",
                        responseCommonData.errorCode,
                        errorKey,
                        null,
                        presenter.fromSource
                    )
                    NoticeHelper.showMessage(errorMsg)
                }
            }
        }
    }

    val phoneVerifySuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            event.data as PhoneVerifiedEvent
            AccountExistRequest().checkByPhone(presenter.phoneNumber)
        }
    }

    val captchaSucceededListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The payload is the captcha token; it is stored on the presenter before
            // sendVcode(false, false) runs, and the keyboard is reopened only when the current
            // activity is VerifyOtpActivity_.
            val vCodeToken = event.data as String
            CaptchaTracker.logCaptchaVerified("login_with_sms", presenter.fromSource)
            presenter.password = vCodeToken
            presenter.sendVcode(false, false)

            (presenter.activity as? VerifyOtpActivity_)?.otpView?.showKeyboardDelayed()

        }
    }

    /**
     * with makes the bus type the receiver, so this in each call is NETWORK_BUS rather than the
     * handler; a new listener must be added here and in unregister under the same event name.
     */
    override fun register() {
        with(EventBus.BusType.NETWORK_BUS) {
            EventBus.register("PHONE_INTERCEPT_REGISTER", phoneInterceptListener, this)
            EventBus.register("LOGIN_FAIL", loginFailListener, this)
            EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, this)
            EventBus.register("ACCOUNT_FOUND_FAIL", accountFoundFailListener, this)
            EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, this)
            EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, this)
        }
    }

    override fun unregister() {
        with(EventBus.BusType.NETWORK_BUS) {
            EventBus.unregister("PHONE_INTERCEPT_REGISTER", phoneInterceptListener, this)
            EventBus.unregister("LOGIN_FAIL", loginFailListener, this)
            EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, this)
            EventBus.unregister("ACCOUNT_FOUND_FAIL", accountFoundFailListener, this)
            EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, this)
            EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, this)
        }
    }

    /**
     * No UI-bus listeners are used, so both UI hooks do nothing.
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

}
