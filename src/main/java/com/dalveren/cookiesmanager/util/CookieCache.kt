package com.dalveren.cookiesmanager.util

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken

/**
 * Where one cached value lives: its preferences, key, the JSON used when nothing is stored, and
 * the type it parses to.
 */
internal data class CookieCache<T>(
    val prefs: SharedPreferences,
    val key: String,
    val defaultValue: String,
    val typeToken: TypeToken<T>,
)
