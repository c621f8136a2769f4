/*
 * Accepts any text 6 to 16 characters long, whatever the characters. isEmpty is ignored, so empty
 * input fails on its length of 0.
 */
package com.dalveren.pluginaccount.ui.changepassword

import com.rengwuxian.materialedittext.validation.METValidator

class PasswordLengthValidator(errorMessage: String) : METValidator(errorMessage) {

    override fun isValid(password: CharSequence, isEmpty: Boolean): Boolean {
        val length = password.length
        return length in 6..16
    }
}
