/*
 * Turns the ANDROID_SYSTEM_SETTINGS route into an intent for a system settings screen, chosen by
 * the type field of the parameters. Params are parsed into Message, the type selects a Settings
 * action, and the intent is returned with a new-task flag. Any failure along the way is logged and
 * yields null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/**
 * Opens the Android system settings screen selected by the "type" parameter.
 */
internal class AndroidSystemSettingsRoute : BaseRoute() {
    data class Message(
            @SerializedName("type")
            val type: String?
    )

    override fun getPathMatcher(): PathMatcher {
        return StringPathMatcher("ANDROID_SYSTEM_SETTINGS")
    }

    override fun getActivityClass(): Class<*>? {
        return null
    }

    override fun createIntent(
            activity: Activity?,
            route: ParsedRoute?,
            params: JsonObject?,
            isSameAppRoute: Boolean
    ): Intent? {
        try {
            // When params are null, parsing is skipped and message stays null, so the general
            // settings screen is used.
            val message: Message? = params?.let { JsonConfig.gson.fromJson(it, Message::class.java) }

            // This default serves null, missing or unknown types; for example "wifi" falls through
            // to the else branch and keeps ACTION_SETTINGS.
            var intentAction = Settings.ACTION_SETTINGS
            when (message?.type) {
                "biometric" -> {
                    // ACTION_FINGERPRINT_ENROLL exists only from API 28 (P), so older devices get
                    // the security screen instead.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                        intentAction = Settings.ACTION_SECURITY_SETTINGS
                    } else {
                        intentAction = Settings.ACTION_FINGERPRINT_ENROLL
                    }
                }
                "security" -> {
                    intentAction = Settings.ACTION_SECURITY_SETTINGS
                }
                else -> {
                    // do nothing
                }
            }
            val startIntent = Intent(intentAction)
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context as
            // well.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return startIntent
        } catch (e: Exception) {
            Logger.d(e)
        }
        return null
    }
}
