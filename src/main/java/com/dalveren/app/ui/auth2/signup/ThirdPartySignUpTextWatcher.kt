/*
 * Enables the btnSignUp button found in the given view only while the edited text is non-null and
 * not blank, rechecked after every change; for example, text of three spaces disables it.
 */
package com.dalveren.app.ui.auth2.signup

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.dalveren.ar.R

class ThirdPartySignUpTextWatcher(val view: ThirdPartySignUpBaseView) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val btnSignUp = view.findViewById<TextView>(R.id.btnSignUp)
        btnSignUp.setEnabled(!(editable == null || editable.isBlank()))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
