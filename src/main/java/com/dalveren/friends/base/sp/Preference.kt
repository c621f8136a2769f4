/*
 * Reads and writes one typed SharedPreferences entry, either through getSpValue/setSpValue or as a
 * Kotlin delegated property through getValue/setValue. Entries tied to an account are stored in a
 * file whose name has the current user id appended, and all other entries go to the plain
 * device-wide file. The handle for the account file is cached and reopened only when AccountUtil
 * reports that the account has changed. The runtime type of the default value, or of the value
 * being written, picks the typed getter or putter. Only Long, String, Int, Boolean and Float are
 * accepted, and any other type throws IllegalArgumentException.
 */
package com.dalveren.friends.base.sp

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.friendcommon.external.bean.PreferenceWrapper
import com.dalveren.friends.base.env.env
import com.dalveren.friends.util.AccountUtil
import com.dalveren.sz.bizcommon.AppContext
import kotlin.reflect.KProperty

class Preference<T>(
        private val name: String,
        private val default: T,
        private val spName: String = SP_NAME_OF_FRIEND_SDK,
        private val relatedWithAccount: Boolean,
) : PreferenceWrapper<T>(name, default, spName, relatedWithAccount) {

    /**
     * Opened once under the plain spName and used for every entry not tied to an account.
     */
    private val deviceSharedPreferences: SharedPreferences =
        AppContext.context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE)

    /**
     * A var so getAccountRelatedSP can swap it. The user id is read once here at construction, and
     * again only after an account change.
     */
    private var prefs: SharedPreferences =
        AppContext.context.getSharedPreferences(getCheckSpName(), Context.MODE_PRIVATE)

    private val accountUtil: AccountUtil = AccountUtil()

    private fun getAccountRelatedSP(): SharedPreferences {
        // Reopening on an account change makes later reads and writes use the new user's file
        // instead of the previous user's.
        return if (accountUtil.isAccountHasChanged()) {
            prefs = AppContext.context.getSharedPreferences(getCheckSpName(), Context.MODE_PRIVATE)
            prefs
        } else {
            prefs
        }
    }

    private fun getCheckSpName(): String {
        val userId = env.userId()
        return if (isRelatedWithAccount()) {
            // For example, with the default spName and user id 42, the file is
            // "ShoppeFriendSDKSP_42".
            getSpName() + "_${userId}"
        } else {
            getSpName()
        }
    }

    private fun getSharePreferenceInstance(isRelatedWithAccount: Boolean): SharedPreferences {
        return if (isRelatedWithAccount) {
            getAccountRelatedSP()
        } else {
            deviceSharedPreferences
        }
    }

    private fun getSharePreferences(
            key: String, defaultSP: T, sp: SharedPreferences
    ): T {
        // The branch is chosen by the runtime type of the default, not by T, so a null default
        // falls to the else branch and throws. If getString returns null, the result becomes an
        // empty string.
        val res: Any = when (defaultSP) {
            is Long -> sp.getLong(key, defaultSP)
            is String -> sp.getString(key, defaultSP) ?: ""
            is Int -> sp.getInt(key, defaultSP)
            is Boolean -> sp.getBoolean(key, defaultSP)
            is Float -> sp.getFloat(key, defaultSP)
            else -> throw IllegalArgumentException("This type of data cannot get!")
        }
        @Suppress("UNCHECKED_CAST") return res as T
    }

    /**
     * Unlike the getter, this dispatches on the value passed in. apply() updates memory at once
     * and writes to disk asynchronously.
     */
    private fun putSharePreferences(key: String, value: T, sp: SharedPreferences) {
        val ed = sp.edit()
        when (value) {
            is Long -> ed.putLong(key, value)
            is String -> ed.putString(key, value)

            is Int -> ed.putInt(key, value)

            is Boolean -> ed.putBoolean(key, value)

            is Float -> ed.putFloat(key, value)
            else -> {
                throw IllegalArgumentException("This type of data cannot be saved!")
            }
        }.apply()
    }

    override fun getDefault(): T = default

    override fun getName(): String = name

    override fun getSpName(): String = spName

    override fun getSpValue(): T =
        getSharePreferences(getName(), getDefault(), getSharePreferenceInstance(isRelatedWithAccount()))

    override fun isRelatedWithAccount(): Boolean = relatedWithAccount

    override fun setSpValue(value: T) = putSharePreferences(
        getName(), value, getSharePreferenceInstance(isRelatedWithAccount())
    )

    companion object {
        const val TAG = "FriendSdkPreference"

        /**
         * The default SP name
         */
        const val SP_NAME_OF_FRIEND_SDK = "ShoppeFriendSDKSP"
    }

    /**
     * The delegate ignores thisRef and the property, so the storage key is always name, not the
     * property's own name.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharePreferences(getName(), value, getSharePreferenceInstance(isRelatedWithAccount()))
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharePreferences(getName(), getDefault(), getSharePreferenceInstance(isRelatedWithAccount()))
    }
}
