/*
 * Click handler that logs a switch to another OTP method, with the shared refs' values and the
 * remaining countdown. It then opens method selection.
 */
package com.dalveren.app.ui.auth2.otp

import android.view.View
import kotlin.jvm.internal.Ref

class ResendClickListener(private val view: Ref.IntRef, private val valueHolder: Ref.ObjectRef<String>, private val otpView: VerifyOtpView) : View.OnClickListener {
    override fun onClick(v: View?) {
        otpView.trackingSession.trackOtherMethod(
            view.element,
            valueHolder.element,
            otpView.getCountdownRemainTime()
        )
        otpView.onChangeOtpMethodClicked()
    }
}
