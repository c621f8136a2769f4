/*
 * Accepts a password only when it is 8 to 16 characters long and holds at least one lowercase and
 * one uppercase letter, as judged by Character.isLowerCase and Character.isUpperCase.
 */
package com.dalveren.pluginaccount.ui.changepassword

import com.rengwuxian.materialedittext.validation.METValidator

/**
 * 1. 8-16个字符
 * 2. 至少1个大写字母和1个小写字母
 */
class PasswordComplexityValidator(errorMessage: String) : METValidator(errorMessage) {

    override fun isValid(password: CharSequence, isEmpty: Boolean): Boolean {
        var hasLower = false
        var hasUpper = false
        for (i in password.indices) {
            val c = password[i]
            if (Character.isLowerCase(c)) {
                hasLower = true
            }
            if (Character.isUpperCase(c)) {
                hasUpper = true
            }
        }
        val length = password.length
        // For example "abcdefgH" passes, while "abcdefgh" fails because it has no uppercase
        // letter. isEmpty is never consulted.
        return length in 8..16 && hasLower && hasUpper
    }
}
