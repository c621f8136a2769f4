/*
 * Sets the set-password error text back to gray on every edit and enables the continue button only
 * while the field holds text, so clearing the field disables it again.
 */
package com.dalveren.app.ui.auth2.password.set

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R

class SetPasswordTextWatcher(private val view: SetPasswordView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view.findViewById<TextView>(R.id.tvErrorMessage)
            .setTextColor(AppKitTools.getColor(R.color.component_gray1))
        view.findViewById<TextView>(R.id.btnContinue).isEnabled = !s.isNullOrEmpty()
    }
}
