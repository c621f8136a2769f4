/*
 * Click handler that logs the other-method choice and then forces a new OTP request for its fixed
 * position.
 */
package com.dalveren.app.ui.auth2.otp

import android.view.View
import kotlin.jvm.internal.Ref

class RetryClickListener(private val view: Ref.IntRef, private val valueHolder: Ref.ObjectRef<String>, private val position: Int, private val otpView: VerifyOtpView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The ref elements are read at click time, so any update made after construction is what
        // gets tracked.
        otpView.trackingSession.trackOtherMethod(
            view.element,
            valueHolder.element,
            otpView.getCountdownRemainTime()
        )
        otpView.presenter.requestOtp(position, true)
    }
}
