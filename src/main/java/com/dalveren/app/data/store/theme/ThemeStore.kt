package com.dalveren.app.data.store.theme

import android.content.SharedPreferences

/**
 * The saved home action bar theme, kept in the "theme_config_store" preferences under the same
 * names the "mobile_top_nav_bar" config uses. Nothing saved gives the default theme.
 */
class ThemeStore(private val preferences: SharedPreferences) {

    val actionBarTheme: ActionBarTheme
        get() = ActionBarTheme(
            preferences.getString(KEY_STANDARD_BG, "") ?: "",
            preferences.getString(KEY_SECONDARY_BG, "") ?: "",
            preferences.getString(KEY_COLOR, "default") ?: "default"
        )

    companion object {
        private const val KEY_STANDARD_BG = "background_image_standard"
        private const val KEY_SECONDARY_BG = "background_image_secondary"
        private const val KEY_COLOR = "color"
    }
}
