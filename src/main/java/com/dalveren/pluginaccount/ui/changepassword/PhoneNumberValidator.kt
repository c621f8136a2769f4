/*
 * Decides whether typed text is an acceptable phone number, using the shared PhoneNumberConfig
 * formatter. A direct pattern match is accepted first, and empty text is rejected next. Text the
 * formatter can parse with a null region is judged by its isValid. Any other text is normalized
 * and accepted only if it contains the dialing code mapped from the app's country.
 */
package com.dalveren.pluginaccount.ui.changepassword

import android.text.TextUtils
import com.rengwuxian.materialedittext.validation.METValidator
import com.dalveren.phonenumber.PhoneNumberFormatter
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.util.CountryCodes
import com.dalveren.pluginaccount.util.PhoneNumberConfig

class PhoneNumberValidator(errorMessage: String) : METValidator(errorMessage) {
        override fun isValid(charSequence: CharSequence, isEmpty: Boolean): Boolean {
            val formatter: PhoneNumberFormatter = PhoneNumberConfig
            // This check runs before the empty test, so for any text the pattern matches, the
            // pattern alone decides.
            if (formatter.matchesPattern(charSequence.toString())) {
                return true
            }
            if (TextUtils.isEmpty(charSequence)) {
                return false
            }
            val code = formatter.parse(charSequence.toString(), null)
            return if (code != null) {
                formatter.isValid(charSequence.toString(), 0)
            } else {
                val phoneNumber = formatter.normalize(charSequence.toString(), 0)
                val countryCode = CountryCodes.codes[AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().appCountry]
                // A country missing from codes makes every such number invalid.
                countryCode != null && phoneNumber.contains(countryCode)
            }
        }
    }
