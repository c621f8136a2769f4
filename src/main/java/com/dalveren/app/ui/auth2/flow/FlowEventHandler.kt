/*
 * Moves a password-reset flow forward in response to network-bus events. An account lookup that
 * succeeds requests the user's info by id. That info continues to verification unless the single
 * returned user is banned, and error code 16 from the lookup also continues. A captcha success
 * stores the token and opens OTP entry, a verified phone opens the set-password screen, and a
 * finished reset routes to one of four destinations before the held auth flow is cleared.
 * Listeners act only between register() and unregister(), which must be called with the same
 * instances.
 */
package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.protocol.action.ResponseCommon

class FlowEventHandler(
    val flow: PasswordResetFlow
) : EventHandler {

    /**
     * A lookup with no userid shows a system error and stops. Otherwise the user-info request's
     * outcome comes back through the GET_USER_INFO_LOAD or GET_USER_INFO_ERROR listeners below.
     * The unchecked cast throws if the event carries anything other than ResponseCommon.
     */
    val accountFoundSuccessListener = EventListener2 {
        val data = it.data as ResponseCommon
        if (data.userid != null) {
            GetUserInfoRequest().requestByUserId(data.userid)
        } else {
            NoticeHelper.showStringResource(R.string.sp_system_error)
        }
    }

    val accountFoundFailListener = EventListener2 {
        val data = it.data as ResponseCommonData
        // Branch order decides the outcome. Code 16 goes to verification even when a message is
        // present, then any non-empty server message is shown as is, and only then is the code
        // mapped to a string. Example: code 4 with an empty message shows the account-not-exist
        // text, while code 4 with a message shows that message.
        when {
            data.errorCode == 16 -> flow.startVerification()
            !TextUtils.isEmpty(data.errorMessage) -> {
                NoticeHelper.showMessage(data.errorMessage)
            }
            else -> NoticeHelper.showMessage(when (data.errorCode) {
                1 -> AppKitTools.getString(R.string.sp_invalid_phone_or_email)
                4 -> AppKitTools.getString(R.string.sp_account_not_exist)
                -100 -> AppKitTools.getString(R.string.sp_network_error)
                else -> AppKitTools.getString(R.string.sp_system_error)
            })
        }
    }

    val userInfoLoadListener = EventListener2 {
        val authResults = it.data as List<UserData>
        // Only exactly one banned result blocks the flow; an empty list or several users fall
        // through to startVerification.
        if (authResults.size == 1 && authResults[0].isUserBanned) {
            NoticeHelper.showStringResource(R.string.sp_ban_user_popup_msg)
        } else {
            flow.startVerification()
        }
    }

    val userInfoErrorListener = EventListener2 {
        // The payload here is a bare Int error code, which showErrorByCode turns into a notice.
        val authResult = it.data as Int
        NoticeHelper.showErrorByCode(authResult)
    }

    val captchaSucceededListener = EventListener2 {
        val token = it.data as String
        // The captcha is logged as verified for every success, but the token is stored and the OTP
        // screen opened only when useRnOtp is false. The token is assigned before openVerifyOtp
        // runs.
        CaptchaTracker.logCaptchaVerified("forgot_password", flow.fromSource)
        if (!flow.useRnOtp) {
            flow.token = token
            flow.openVerifyOtp()
        }
    }

    val phoneVerifySuccessListener = EventListener2 {
        val data = it.data as PhoneVerifiedEvent
        // Nothing happens when the flow holds no activity. Otherwise the set-password screen is
        // opened with fromSource carried over, and the current screen is finished so it drops out
        // of the back stack.
        flow.activity?.let { activity ->
            val intent = Intent(activity, SetPasswordActivity_::class.java)
            intent.putExtra("fromSource", flow.fromSource)
            // A negative request code makes startActivityForResult behave like startActivity, so
            // no result comes back here.
            activity.startActivityForResult(intent, -1, null)
            activity.finish()
        }
    }

    val resetPasswordSuccessListener = EventListener2 {
        // The first true flag in the order allowSkip, allowRetry, skipCaptcha picks the
        // destination, and the login screen is the default. Example: allowSkip false and
        // allowRetry true opens BindThirdPartyAccountActivity_.
        flow.activity?.let { activity ->
            if (flow.allowSkip) {
                val intent = Intent(activity, LoginAccountActivity_::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and pops the
                // screens above it instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("fromSource", flow.fromSource)
                activity.startActivityForResult(intent, -1, null)
            } else if (flow.allowRetry) {
                val intent = Intent(activity, BindThirdPartyAccountActivity_::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("fromSource", flow.fromSource)
                activity.startActivityForResult(intent, -1, null)
            } else if (flow.skipCaptcha) {
                ShopeeApplication.get().backToHome()
            } else {
                val intent = Intent(activity, LoginActivity_::class.java)
                // Without SINGLE_TOP, an existing instance in standard launch mode is finished and
                // recreated rather than reused.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("fromSource", flow.fromSource)
                activity.startActivityForResult(intent, -1, null)
            }
            // This runs after any of the four branches, but only when an activity was present, so
            // the held flow's extras are cleared before the holder is emptied.
            AuthFlowHolder.current?.clearExtras()
            AuthFlowHolder.current = null
        }
    }

    /**
     * Every listener goes on NETWORK_BUS under its own key; unregister() must pass the same key,
     * instance and bus type to detach each one.
     */
    override fun register() {
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("ACCOUNT_FOUND_FAIL", accountFoundFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_LOAD", userInfoLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("GET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("RESET_PASSWORD_SUCCESS", resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountFoundFailListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_USER_INFO_LOAD", userInfoLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("GET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("RESET_PASSWORD_SUCCESS", resetPasswordSuccessListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * The UI hooks do nothing; all listening goes through register().
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
