/*
 * Builds a preference wrapper over the "login" shared preferences, records whether the app country
 * is TW, and copies an int user id into a long user id entry.
 */
package com.dalveren.pluginaccount.data

import android.content.SharedPreferences
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.tale.prettysharedpreferences.c
import com.tale.prettysharedpreferences.d

class LoginInfo(val sharedPreferences: SharedPreferences) : d<LoginInfo>(sharedPreferences) {

    companion object {
        fun get(): LoginInfo {
            return LoginInfo(AccountFeatureProvider.getInstance().getSharePref("login"))
        }
    }

    /**
     * Set once per instance; get() creates a new LoginInfo on each call, so each call reads the
     * current app country.
     */
    val isTaiwan = AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().appCountry == "TW"

    // moves a stored int user id over to the long user id
    fun migrateUserId(): c<LoginInfo> {
        val longIdPref = e("userIdLong")
        if (longIdPref.a(0L) == 0L) {
            val intIdPref = d("userId")
            val intId = intIdPref.a(0)

            // A zero int id is never copied, so this check runs again on every later call.
            if (intId != 0) {
                longIdPref.c(intId.toLong()).a()
                intIdPref.e().a()
            }
        }

        return longIdPref
    }
}
