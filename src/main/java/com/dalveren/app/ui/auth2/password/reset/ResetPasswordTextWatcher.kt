/*
 * Re-validates the phone-number field after each edit and keeps the next button enabled only while
 * the field has text.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.ar.R

class ResetPasswordTextWatcher(val view: ResetPasswordView) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        view.let {
            // Clears the view's flag while validating, so that changes made to s during
            // validatePhoneNumber do not re-enter this block. The flag is set back afterwards.
            if (it.isTextChangeEnabled) {
                it.isTextChangeEnabled = false
                // A result of -1 triggers checkCurrentPhoneNumber. The other results need no
                // further action here.
                if (-1 == PhoneNumberHelper.validatePhoneNumber(
                        it.context,
                        s
                    )
                ) {
                    PhoneNumberHelper.checkCurrentPhoneNumber()
                }
                it.isTextChangeEnabled = true
            }

            // Runs even while validation is suppressed, so the button state always follows the
            // text. An empty or null text disables it.
            val nextButton = it.findViewCached<TextView>(R.id.btnNext)
            nextButton.isEnabled = !(s == null || s.isEmpty())
        }
    }
}
