/*
 * Checks a password in one pass over its characters, flagging lowercase and uppercase letters;
 * showError is ignored and the format-error string goes to TextValidator.
 */
package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.ar.R
import com.dalveren.design.edittext.TextValidator

class PasswordValidator(context: Context) :
    TextValidator(context.getString(R.string.sp_error_password_format_v2)) {
    override fun isValid(text: CharSequence, showError: Boolean): Boolean {
        var hasLower = false
        var hasUpper = false
        for (c in text) {
            if (c.isLowerCase()) {
                hasLower = true
            }
            if (c.isUpperCase()) {
                hasUpper = true
            }
        }
        // Length must be 8 to 16 inclusive, with both cases present: "Abcdefgh" passes, "abcdefgh"
        // fails.
        return text.length in 8..16 && hasLower && hasUpper
    }
}
