package com.dalveren.app.ui.auth2.otp

import com.dalveren.app.ui.dialog.DialogCallback

/**
 * The WhatsApp prompt shown when SMS is unavailable (send-code errors 77 and 23500152): "continue"
 * sends the code by WhatsApp (channel 3); "other methods" opens the channel picker with the
 * channels the server still offers.
 */
class OtherMethodsListener(private val otpView: VerifyOtpView, private val channels: IntArray) : DialogCallback {
    override fun onConfirm() {
        otpView.presenter.requestOtp(3, true)
    }

    override fun onAction() {
        otpView.selectChannels(channels, null)
    }
}
