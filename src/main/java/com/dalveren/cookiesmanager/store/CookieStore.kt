/*
 * Holds one cache entry for the preferences response in a private SharedPreferences file. The
 * default stored value is an empty JSON object.
 */
package com.dalveren.cookiesmanager.store

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse
import com.dalveren.cookiesmanager.util.CookieCache

internal class CookieStore {
    /**
     * CookieFacade.appContext must be set before construction, or the !! throws.
     */
    private val prefs =
        CookieFacade.appContext!!.getSharedPreferences("COOKIE_MANAGER_PREF", Context.MODE_PRIVATE)

    val cache = CookieCache(
        prefs,
        "COOKIE_PREFERENCE_RESPONSE_KEY",
        "{}",
        object : TypeToken<CookieGetPreferencesResponse>() {},
    )
}
