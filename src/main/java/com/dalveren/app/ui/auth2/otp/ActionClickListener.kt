/*
 * Click handler that logs a resend using the shared ref's current int, then asks the view to
 * resend the code.
 */
package com.dalveren.app.ui.auth2.otp

import android.view.View
import kotlin.jvm.internal.Ref

class ActionClickListener(private val view: Ref.IntRef, private val otpView: VerifyOtpView) : View.OnClickListener {
    override fun onClick(v: View?) {
        otpView.trackingSession.trackResend(view.element)
        otpView.resendOtp()
    }
}
