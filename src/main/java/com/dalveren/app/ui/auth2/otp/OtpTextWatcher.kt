/*
 * Watches the OTP field and acts only when it holds exactly six characters. With using3rdOtp,
 * reaching six characters submits automatically. Otherwise the continue button is enabled at six
 * and disabled at any other length.
 */
package com.dalveren.app.ui.auth2.otp

import android.text.Editable
import android.text.TextWatcher
import kotlinx.android.synthetic.main.verify_otp_page.view.btnContinue

class OtpTextWatcher(private val otpView: VerifyOtpView) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as incomplete; seven or more characters also count as incomplete.
        val isComplete = editable?.length == 6
        if (otpView.using3rdOtp) {
            if (isComplete) {
                // Fires on every change that leaves exactly six characters, so editing one digit
                // in place submits again.
                otpView.onVerifyClicked()
            }
        } else {
            /** while using 3rd Otp we DO NOT display [btnContinue] **/
            otpView.btnContinue.isEnabled = isComplete
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
