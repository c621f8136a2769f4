/*
 * Reads the lineId and fbId values from the login preferences, returning an empty string by
 * default.
 */
package com.dalveren.pluginaccount.data

import com.dalveren.pluginaccount.data.util.EncryptedPreference
import com.tale.prettysharedpreferences.e

/**
 * Reads the stored social ids; in the TW region they are kept encrypted.
 * @see LoginInfo
 */
class SocialIds {
    companion object {
        private val loginInfo = LoginInfo.get()
    }

    val lineId: String
        get() {
            // A fresh LoginInfo per read means a country change is picked up on the next access.
            val info = LoginInfo.get()
            val pref: e<LoginInfo> = if (info.isTaiwan) {
                EncryptedPreference(info, info.sharedPreferences, "lineId")
            } else {
                info.f("lineId")
            }
            // For TW this three-argument b is the method EncryptedPreference overrides, so the
            // value is decrypted, or a plain value is moved under the encrypted key.
            return pref.b(pref.b, pref.c, "")
        }

    val fbId: String
        get() {
            val info = LoginInfo.get()
            val pref: e<LoginInfo> = if (info.isTaiwan) {
                EncryptedPreference(info, info.sharedPreferences, "fbId")
            } else {
                info.f("fbId")
            }
            return pref.b(pref.b, pref.c, "")
        }
}
