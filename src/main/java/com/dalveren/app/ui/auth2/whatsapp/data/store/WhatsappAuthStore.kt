package com.dalveren.app.ui.auth2.whatsapp.data.store

import android.content.SharedPreferences

/**
 * WhatsApp login state kept in the "whatsapp_url_auth" preferences: whether the user already
 * confirmed sending the login message, and the verdicts of checked login-link tokens.
 */
class WhatsappAuthStore(private val prefs: SharedPreferences) {

    /** Set when the user confirmed sending the WhatsApp login message. */
    @JvmField
    val preference = BooleanPref(prefs, "login_message_sent")

    fun hasSentLoginMessage(): Boolean = preference.get()

    fun isInvalidToken(token: String): Boolean = prefs.getInt(TOKEN_PREFIX + token, 0) == INVALID

    fun isExpiredToken(token: String): Boolean = prefs.getInt(TOKEN_PREFIX + token, 0) == EXPIRED

    fun markInvalidToken(token: String) {
        prefs.edit().putInt(TOKEN_PREFIX + token, INVALID).apply()
    }

    fun markExpiredToken(token: String) {
        prefs.edit().putInt(TOKEN_PREFIX + token, EXPIRED).apply()
    }

    class BooleanPref(private val prefs: SharedPreferences, private val key: String) {
        fun get(): Boolean = prefs.getBoolean(key, false)

        fun set(value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    companion object {
        private const val TOKEN_PREFIX = "token_"
        private const val INVALID = 1
        private const val EXPIRED = 2

        /** The shared store, created by WhatsAppAuthStoreProvider. */
        @JvmStatic
        var instance: WhatsappAuthStore? = null
    }
}
