package com.dalveren.app.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.FeatureToggleManager
import com.ixtefen.android.appkit.logging.Logger2
import java.util.UUID

/**
 * The app's analytics helper: a per-install client id, event logging, and the tracking and
 * cookie-consent switches that the cookie settings turn on and off. Events are only written to
 * the log here; no analytics service is bundled.
 *
 * [handleIntent] and [setup] have callers that do not show what they do with the intent or the
 * activity, so they only do what those callers need: nothing.
 */
open class ActivityUiManager {

    /** Random id for this install, made on first use and kept in the preferences. */
    fun getClientId(): String {
        val prefs = prefs(ShopeeApplication.get())
        return prefs.getString(KEY_CLIENT_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_CLIENT_ID, it).apply()
        }
    }

    /** Logs [name] with [params] while tracking is enabled. */
    fun logEvent(context: Context, name: String, params: Bundle) {
        if (!prefs(context).getBoolean(KEY_TRACKING, true)) return
        Logger2.info("analytics event $name $params")
    }

    companion object {
        private const val PREFS = "activity_ui_manager"
        private const val KEY_CLIENT_ID = "client_id"
        private const val KEY_TRACKING = "tracking_enabled"
        private const val KEY_COOKIE_CONSENT = "cookie_consent"
        private const val KEY_IMMERSIVE = "immersive"
        private const val KEY_WINDOW_FLAGS = "window_flags"

        @JvmStatic
        val instance: ActivityUiManager = ActivityUiManager()

        private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        private fun put(context: Context, key: String, value: Boolean) =
            prefs(context).edit().putBoolean(key, value).apply()

        @JvmStatic
        fun handleIntent(intent: Intent?, activity: Activity, featureToggleManager: FeatureToggleManager?) {
        }

        @JvmStatic
        fun setup(activity: Activity, enabled: Boolean) {
        }

        @JvmStatic
        fun setTrackingEnabled(context: Context, enabled: Boolean) = put(context, KEY_TRACKING, enabled)

        @JvmStatic
        fun setCookieConsent(context: Context, enabled: Boolean) = put(context, KEY_COOKIE_CONSENT, enabled)

        @JvmStatic
        fun setImmersive(context: Context, enabled: Boolean) = put(context, KEY_IMMERSIVE, enabled)

        @JvmStatic
        fun setWindowFlags(context: Context, enabled: Boolean) = put(context, KEY_WINDOW_FLAGS, enabled)
    }
}
