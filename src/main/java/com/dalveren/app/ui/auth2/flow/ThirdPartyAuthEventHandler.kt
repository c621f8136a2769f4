/*
 * Reacts to network-bus events from third-party account login in a new-device flow and routes each
 * one to the shared presenter. A registration event clears the stored registration state.
 * Depending on a feature toggle, it then opens either a navigator registration page or the native
 * sign-up activity for whichever provider account the presenter holds. Failure events go to error
 * tracking, and provider-specific failures are also handed back to presenter.handleLoginResponse;
 * a captcha success is only logged. register must be called before any event arrives, and
 * unregister stops them again; the UI bus is not used.
 */
package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.google.gson.JsonObject
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.login.LoginRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.web.protocol.ThirdPartyAuthData
import com.dalveren.navigator.Destination
import com.dalveren.navigator.JsonConfig
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.user.externalaccount.line.LineAuthData

/**
 * Holds no state of its own: every listener reads the activity, external account, source and login
 * request from presenter when the event arrives, so those must already be set by then.
 */
class ThirdPartyAuthEventHandler(val presenter: ThirdPartyNewDeviceFlow) : EventHandler {
    /**
     * Shared by all four provider registration events. The branch is chosen by the type of
     * presenter.externalAccount, not by which event fired, so a GOOGLE_LOGIN_REGISTER event with a
     * Facebook account on the presenter takes the Facebook path.
     */
    val loginRegisterListener = EventListener2 {
        // Runs first and unconditionally, so stored registration state is cleared even when the
        // activity is null or the account matches no branch.
        ShopeeApplication.get().component.storeProvider().getStores().registrationState.clear()
        // Smart-casts the account to authData inside each branch; any other type, including null,
        // matches nothing and no screen is launched.
        when (val authData = presenter.externalAccount) {
            is FacebookAuthData -> {
                val activity = presenter.activity
                // Without an attached activity there is nothing to launch from, so the event ends
                // after the state clear.
                if (activity != null) {
                    val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                    ShopeeApplication.get().component.accountStore()
                    val navigator = ShopeeApplication.get().component.navigator()
                    // The toggle defaults to false, so when the manager has no value for it the
                    // native sign-up activity is used.
                    val useNavigatorRegistration = featureToggleManager.isEnabled("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)
                    val fromSource = presenter.fromSource
                    // Either the navigator registration page or the native sign-up screen
                    if (useNavigatorRegistration) {
                        val data = ThirdPartyAuthData<FacebookAuthData>()
                        data.setFromSource(fromSource)
                        // The as? cast yields a JsonObject only if data already is one; otherwise
                        // Gson serialises it to a tree, which is read as an object and used as the
                        // navigator payload.
                        val json = (data as Any) as? JsonObject ?: JsonConfig.gson.toJsonTree(data).asJsonObject
                        // Each provider has its own navigator destination; this one is the
                        // Facebook registration page.
                        navigator.launch(activity, Destination.of("n/FACEBOOK_REGISTRATION"), json, null)
                    } else {
                        val intent = Intent(activity, ThirdPartySignUpActivity_::class.java)
                        intent.putExtra("fromSource", fromSource)
                        // Request code 8 lets the calling activity match this sign-up result in
                        // onActivityResult.
                        activity.startActivityForResult(intent, 8, null)
                    }
                }
            }
            is GoogleAuthData -> {
                val activity = presenter.activity
                if (activity != null) {
                    val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                    ShopeeApplication.get().component.accountStore()
                    val navigator = ShopeeApplication.get().component.navigator()
                    val useNavigatorRegistration = featureToggleManager.isEnabled("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)
                    val fromSource = presenter.fromSource
                    if (useNavigatorRegistration) {
                        val data = ThirdPartyAuthData<GoogleAuthData>()
                        data.setFromSource(fromSource)
                        data.setAuthData(authData)
                        val json = (data as Any) as? JsonObject ?: JsonConfig.gson.toJsonTree(data).asJsonObject
                        navigator.launch(activity, Destination.of("n/GOOGLE_REGISTRATION"), json, null)
                    } else {
                        val intent = Intent(activity, ThirdPartySignUpActivity_::class.java)
                        // The type extra is 3 for Google, 4 for Apple and 2 for Line, and the
                        // account itself is passed as the data extra.
                        intent.putExtra("thirdPartAppType", 3)
                        intent.putExtra("data", authData)
                        intent.putExtra("fromSource", fromSource)
                        // Android delivers no result for a negative request code, so with -1 this
                        // sign-up activity never reports back through onActivityResult.
                        activity.startActivityForResult(intent, -1, null)
                    }
                }
            }
            is AppleAuthData -> {
                val activity = presenter.activity
                if (activity != null) {
                    val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                    ShopeeApplication.get().component.accountStore()
                    val navigator = ShopeeApplication.get().component.navigator()
                    val useNavigatorRegistration = featureToggleManager.isEnabled("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)
                    val fromSource = presenter.fromSource
                    if (useNavigatorRegistration) {
                        val data = ThirdPartyAuthData<AppleAuthData>()
                        data.setFromSource(fromSource)
                        data.setAuthData(authData)
                        val json = (data as Any) as? JsonObject ?: JsonConfig.gson.toJsonTree(data).asJsonObject
                        navigator.launch(activity, Destination.of("n/APPLE_REGISTRATION"), json, null)
                    } else {
                        val intent = Intent(activity, ThirdPartySignUpActivity_::class.java)
                        intent.putExtra("thirdPartAppType", 4)
                        intent.putExtra("data", authData)
                        intent.putExtra("fromSource", fromSource)
                        // Same negative request code as the Google branch, so no result comes back
                        // here either.
                        activity.startActivityForResult(intent, -1, null)
                    }
                }
            }
            is LineAuthData -> {
                val activity = presenter.activity
                if (activity != null) {
                    val featureToggleManager = ShopeeApplication.get().component.featureToggleManager()
                    ShopeeApplication.get().component.accountStore()
                    val navigator = ShopeeApplication.get().component.navigator()
                    val useNavigatorRegistration = featureToggleManager.isEnabled("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420", false)
                    val fromSource = presenter.fromSource
                    if (useNavigatorRegistration) {
                        val data = ThirdPartyAuthData<LineAuthData>()
                        data.setFromSource(fromSource)
                        data.setAuthData(authData)
                        val json = (data as Any) as? JsonObject ?: JsonConfig.gson.toJsonTree(data).asJsonObject
                        navigator.launch(activity, Destination.of("n/LINE_REGISTRATION"), json, null)
                    } else {
                        val intent = Intent(activity, ThirdPartySignUpActivity_::class.java)
                        intent.putExtra("thirdPartAppType", 2)
                        intent.putExtra("data", authData)
                        intent.putExtra("fromSource", fromSource)
                        // Request code 29 lets the caller pick out the Line sign-up result in
                        // onActivityResult.
                        activity.startActivityForResult(intent, 29, null)
                    }
                }
            }
        }
    }

    /**
     * Acts only when the presenter's request is a LoginRequest. Error code 111 shows the password
     * reset dialog when an activity exists, and the error is tracked whatever its code. For
     * example, a Line account failing with 111 gets the dialog and a CONNECT_TO_LINE report, while
     * code 5 only gets the report.
     */
    val loginFailListener = EventListener2 { event ->
        val data = event.data as ResponseCommonData
        if (presenter.loginRequest is LoginRequest) {
            if (data.errorCode == 111) {
                presenter.activity?.let {
                    AppUtils.showPasswordResetDialog(it, data.errorMessage, presenter.fromSource)
                }
            }
            // Any account outside the four known types, including null, is tracked under UNKNOWN.
            val errorFlow = when (presenter.externalAccount) {
                is GoogleAuthData -> ErrorFlow.CONNECT_TO_GOOGLE
                is FacebookAuthData -> ErrorFlow.CONNECT_TO_FACEBOOK
                is LineAuthData -> ErrorFlow.CONNECT_TO_LINE
                is AppleAuthData -> ErrorFlow.CONNECT_TO_APPLE
                else -> ErrorFlow.UNKNOWN
            }
            TrackingErrorHelper.trackLoginError(errorFlow, presenter.loginRequest, data.errorCode)
        }
    }

    /**
     * Facebook and Line failures arrive as ResponseCommonData wrapping a ResponseCommon, and both
     * casts throw if the payload differs. The error code is reported before the response reaches
     * the presenter.
     */
    val facebookLoginFailListener = EventListener2 { event ->
        val data = event.data as ResponseCommonData
        TrackingErrorHelper.tracker.reportApiError(ErrorFlow.CONNECT_TO_FACEBOOK, ErrorAction.CMD_FACEBOOK_LOGIN, (data.data as ResponseCommon).errcode)
        presenter.handleLoginResponse((data.data as ResponseCommon))
    }

    /**
     * Same shape as the Facebook listener, but reported under the Line flow and action.
     */
    val lineLoginFailListener = EventListener2 { event ->
        val data = event.data as ResponseCommonData
        TrackingErrorHelper.tracker.reportApiError(ErrorFlow.CONNECT_TO_LINE, ErrorAction.CMD_LINE_LOGIN, (data.data as ResponseCommon).errcode)
        presenter.handleLoginResponse((data.data as ResponseCommon))
    }

    /**
     * Google and Apple failures carry the ResponseCommon directly, so a single cast suffices, and
     * it throws on any other payload.
     */
    val googleLoginFailListener = EventListener2 { event ->
        val data = event.data as ResponseCommon
        TrackingErrorHelper.tracker.reportApiError(ErrorFlow.CONNECT_TO_GOOGLE, ErrorAction.CMD_GOOGLE_LOGIN, data.errcode)
        presenter.handleLoginResponse(data)
    }

    val appleLoginFailListener = EventListener2 { event ->
        val data = event.data as ResponseCommon
        TrackingErrorHelper.tracker.reportApiError(ErrorFlow.CONNECT_TO_APPLE, ErrorAction.CMD_APPLE_LOGIN, data.errcode)
        presenter.handleLoginResponse(data)
    }

    /**
     * The payload must be a String or the cast throws. The verification is logged under the
     * bind_account scene together with the presenter's source.
     */
    val captchaSucceededListener = EventListener2 { event ->
        val actionType = event.data as String
        CaptchaTracker.logCaptchaVerified("bind_account", presenter.fromSource)
    }

    /**
     * Every subscription goes on the network bus. The four registration event names share one
     * listener, so each of them gets identical handling.
     */
    override fun register() {
        EventBus.register("FACEBOOK_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LINE_LOGIN_FAIL", lineLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GOOGLE_LOGIN_FAIL", googleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("APPLE_LOGIN_FAIL", appleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Mirrors register name for name; the same listener instances held in the fields are passed so
     * that the bus can match and remove them.
     */
    override fun unregister() {
        EventBus.unregister("FACEBOOK_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_REGISTER", loginRegisterListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LINE_LOGIN_FAIL", lineLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GOOGLE_LOGIN_FAIL", googleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("APPLE_LOGIN_FAIL", appleLoginFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * No UI-bus events are handled, so both UI hooks are empty.
     */
    override fun registerUI() {}

    override fun unregisterUI() {}
}
