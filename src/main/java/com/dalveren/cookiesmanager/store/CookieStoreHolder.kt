package com.dalveren.cookiesmanager.store

import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse
import com.dalveren.sdk.util.GsonUtil

internal object CookieStoreHolder {

    val cacheLazy = lazy {
        CookieStore()
    }

    // Resets the stored entry to the default JSON when the cached value cannot be parsed
    fun getCachedPreferences(): CookieGetPreferencesResponse? {
        val cache = cacheLazy.value.cache
        // A missing key falls back to defaultValue; only a parse failure rewrites the entry.
        return try {
            GsonUtil.GSON.fromJson(cache.prefs.getString(cache.key, cache.defaultValue), cache.typeToken.type)
        } catch (e: Exception) {
            cache.prefs.edit().putString(cache.key, cache.defaultValue).apply()
            // The default must itself parse, or this call throws out of the method.
            GsonUtil.GSON.fromJson(cache.defaultValue, cache.typeToken.type)
        }
    }
}
