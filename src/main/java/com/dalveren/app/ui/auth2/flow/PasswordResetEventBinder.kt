/*
 * Handles network-bus events for the email password reset flow and moves it to its next step
 * through the presenter passed in. A found account leads to a user-info lookup, and that lookup
 * either blocks a banned user or calls sendResetCode. A passed captcha sends the verification
 * mail, unless the presenter uses the RN OTP path, and a mail success opens the sent-mail screen.
 * A reset success hands control back through onResetContinue. register and unregister must be
 * called as a pair so that the same listener instances are added and then removed.
 */
package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.network.request.SendVmailRequest
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.protocol.action.ResponseCommon

/**
 * Holds no state of its own: each listener reads email, fromSource, useRnOtp and activity from the
 * presenter when its event arrives.
 */
internal class PasswordResetEventBinder(val presenter: EmailResetPasswordFlow) : EventHandler {
    val accountFoundSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val resp: ResponseCommon = event.data as ResponseCommon
            // Without a user id the lookup cannot start, so the flow stops here with a generic
            // system error.
            if (resp.userid != null) {
                val uid = resp.userid
                val userInfoRequest = GetUserInfoRequest()
                // The result comes back on the same bus as GET_USER_INFO_LOAD or
                // GET_USER_INFO_ERROR, which the two listeners below handle.
                userInfoRequest.requestByUserId(uid)
            } else {
                NoticeHelper.showSystemError()
            }
        }
    }

    val accountFoundFailListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val resp: ResponseCommonData = event!!.data as ResponseCommonData
            // Error code 16 is not shown to the user: the flow goes on to send the reset code just
            // as a successful check does.
            if (resp.errorCode == 16) {
                presenter.sendResetCode()
            } else {
                val errMessage: String
                // A message from the server takes precedence. Only when it is empty is a local
                // string picked by code, so errorCode 4 with an empty message shows
                // sp_account_not_exist, and code 7 falls through to sp_system_error.
                errMessage = if (!TextUtils.isEmpty(resp.errorMessage)) {
                    resp.errorMessage ?: ""

                } else {
                    when (resp.errorCode) {
                        -100 -> AppKitTools.getString(R.string.sp_network_error)
                        1 -> AppKitTools.getString(R.string.sp_invalid_phone_or_email)
                        4 -> AppKitTools.getString(R.string.sp_account_not_exist)
                        else -> AppKitTools.getString(R.string.sp_system_error)
                    }
                }
                NoticeHelper.showMessage(errMessage)
            }
        }
    }

    val userInfoLoadListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val userDatas = event!!.data as List<UserData>
            // The ban check applies only when exactly one user comes back. A list with zero or two
            // or more entries skips it and goes straight to sendResetCode.
            if (userDatas.size == 1) {
                val data = userDatas[0]
                if (data.isUserBanned) {
                    NoticeHelper.showStringResource(R.string.sp_ban_user_popup_msg)
                    return
                }
            }
            presenter.sendResetCode()
        }
    }

    val userInfoErrorListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val error = event!!.data as Int
            // The payload is an integer error code, and NoticeHelper turns it into the message
            // shown.
            NoticeHelper.showErrorByCode(error)
        }
    }

    val captchaSucceededListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val captchaToken = event!!.data as String
            CaptchaTracker.logCaptchaVerified("forgot_password", presenter.fromSource)
            // On the RN OTP path the mail is not sent from here. The captcha is still logged as
            // verified in both cases.
            if (!presenter.useRnOtp) {
                val request = SendVmailRequest()
                request.email = presenter.email
                request.captchaToken = captchaToken
                request.send()
            }
        }
    }

    val vMailSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val requestId = event!!.data as String
            val activity = presenter.activity
            if (activity != null) {
                val intent = Intent(activity, EmailPasswordSentActivity_::class.java)
                intent.putExtra("email", presenter.email)
                // A negative request code makes startActivityForResult deliver no result, so this
                // works like a plain start. Nothing happens if the presenter has no activity.
                activity.startActivityForResult(intent, -1, null)
            }

        }
    }

    val resetPasswordSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            presenter.onResetContinue()
        }
    }

    override fun register() {
        // Every listener is on NETWORK_BUS, and the event names must match those used in
        // unregister exactly, or a listener stays attached after the flow ends.
        val networkBus: EventBus.BusType = EventBus.BusType.NETWORK_BUS
        EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, networkBus)
        EventBus.register("ACCOUNT_FOUND_FAIL", accountFoundFailListener, networkBus)
        EventBus.register("GET_USER_INFO_LOAD", userInfoLoadListener, networkBus)
        EventBus.register("GET_USER_INFO_ERROR", userInfoErrorListener, networkBus)
        EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, networkBus)
        EventBus.register("SEND_V_MAIL_SUCCESS", vMailSuccessListener,networkBus)
        EventBus.register("RESET_PASSWORD_SUCCESS", resetPasswordSuccessListener, networkBus)
    }

    override fun unregister() {
        val networkBus: EventBus.BusType = EventBus.BusType.NETWORK_BUS
        EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, networkBus)
        EventBus.unregister("ACCOUNT_FOUND_FAIL", accountFoundFailListener, networkBus)
        EventBus.unregister("GET_USER_INFO_LOAD", userInfoLoadListener, networkBus)
        EventBus.unregister("GET_USER_INFO_ERROR", userInfoErrorListener, networkBus)
        EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, networkBus)
        EventBus.unregister("SEND_V_MAIL_SUCCESS", vMailSuccessListener,networkBus)
        EventBus.unregister("RESET_PASSWORD_SUCCESS", resetPasswordSuccessListener, networkBus)
    }

    /**
     * Nothing is bound on the UI bus, so both UI hooks are left empty.
     */
    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
