/*
 * Accepts text only when all of it matches REGEX_EMAIL, ignoring showError; the invalid-email
 * string goes to TextValidator.
 */
package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.ar.R
import com.dalveren.design.edittext.TextValidator

class EmailValidator(context: Context) : TextValidator(context.getString(R.string.sp_invalid_email)) {
    override fun isValid(
        text: CharSequence,
        showError: Boolean
    ): Boolean = REGEX_EMAIL.matches(text)

    companion object {
        private val REGEX_EMAIL =
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,10}$".toRegex()
    }

}
