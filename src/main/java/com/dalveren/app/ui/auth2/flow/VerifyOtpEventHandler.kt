/*
 * Listens on the network bus for the OTP verification flow and writes results back into the
 * VerifyOtpFlow it holds. The seed from a sent code is stored on the flow, the phone-bound answer
 * decides whether the user first adds a phone number or goes straight to the OTP screen, and a
 * verified phone triggers the final verify request and navigation with the token and seed. Because
 * the verify step reads flow.seed and flow.verificationCode, it relies on the send-code and
 * code-entry steps having run first; otherwise it sends the flow's initial empty strings.
 */
package com.dalveren.app.ui.auth2.flow

import android.content.Intent
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.PhoneVerifyRequest
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent
import com.dalveren.app.ui.auth2.phone.AddPhoneNumberActivity_
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.navigator.Destination
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.navigator.options.PresentOptions

class VerifyOtpEventHandler(val flow: VerifyOtpFlow) : EventHandler {

    val sendVCodeSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val responseData = event.data as VCodeResponseData
            // Each sent code overwrites the seed, so after a resend the verify step passes on the
            // newest seed.
            flow.seed = responseData.serverSeed
        }
    }

    val phoneVerifySuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val data = event.data as PhoneVerifiedEvent
            // Once: the answer to the check sent here is a PHONE_VERIFY_SUCCESS too (PhoneVerifyProcessor).
            EventBus.unregister("PHONE_VERIFY_SUCCESS", this, EventBus.BusType.NETWORK_BUS)
            PhoneVerifyRequest().verifyPhone(
                flow.phoneNumber,
                flow.verificationCode,
                "",
                flow.seed
            )
            // The navigation payload carries the token from the event and the same seed that was
            // just passed to verifyPhone.
            val options = JsonObject().apply {
                addProperty("vcodeToken", data.token)
                addProperty("seed", flow.seed)
            }
            (ShopeeApplication.get().appSession.navigator).apply {
                val rl = flow.request.destinationAppRL
                // A null or blank destinationAppRL presents the result from the current activity.
                // Otherwise it launches the given path with transition type 1; the check above guards
                // the !!.
                if (rl.isNullOrBlank()) {
                    present(flow.activity, options, PresentOptions.defaults())
                } else {
                    launch(
                        flow.activity,
                        Destination.fromPath(flow.request.destinationAppRL!!),
                        options,
                        NavigationOptions.builder().apply { animation = 1 }.build()
                    )

                }
            }
        }
    }

    val checkPhoneBoundListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The flag is stored even without an activity, but navigation only happens with one;
            // an unbound account whose request has no phone number goes to AddPhoneNumberActivity_
            // with request code 1003, and every other case opens the OTP screen.
            flow.phoneBound = event.data as Boolean
            flow.activity?.let {
                if (!flow.phoneBound && flow.request.phoneNumber == null) {
                    val intent = Intent(it, AddPhoneNumberActivity_::class.java)
                    it.startActivityForResult(intent, 1003, null)
                } else {
                    flow.startVerifyOtpActivity(it)
                }
            }
        }
    }

    val captchaSucceededListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast only checks the payload type; this listener just logs the verification with
            // an empty flow name.
            event.data as String
            CaptchaTracker.logCaptchaVerified("", flow.fromSource)
        }
    }


    /**
     * with makes NETWORK_BUS the receiver of each call; the PHONE_VERIFY_SUCCESS listener may
     * already have removed itself by the time unregister runs.
     */
    override fun register() {
        with(EventBus.BusType.NETWORK_BUS) {
            EventBus.register("SEND_V_CODE_SUCCESS", sendVCodeSuccessListener, this)
            EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, this)
            EventBus.register("CHECK_PHONE_BOUND", checkPhoneBoundListener, this)
            EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, this)
        }
    }

    override fun unregister() {
        with(EventBus.BusType.NETWORK_BUS) {
            EventBus.unregister("SEND_V_CODE_SUCCESS", sendVCodeSuccessListener, this)
            EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, this)
            EventBus.unregister("CHECK_PHONE_BOUND", checkPhoneBoundListener, this)
            EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaSucceededListener, this)
        }
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }

}
