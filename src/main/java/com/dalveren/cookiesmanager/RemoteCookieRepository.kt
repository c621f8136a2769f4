/*
 * Cookie store that filters WebView cookies by the enabled categories cached in CookieStoreHolder,
 * and serves preference calls through CookiePreferenceRepository. Reads and writes both go through
 * isCategoryEnabled, which accepts a cookie string only when every parsed key is an enabled
 * category or, on debug builds, whitelisted. Preference calls execute the API request
 * synchronously and map the response with handlePreferencesResponse.
 */
package com.dalveren.cookiesmanager

import android.webkit.CookieManager
import com.dalveren.cookiesmanager.remote.CookieResult
import com.dalveren.cookiesmanager.remote.CookiePreferenceRepository
import com.dalveren.cookiesmanager.remote.request.AppPreferencesRequest
import com.dalveren.cookiesmanager.remote.request.CookieConsentRequest
import com.dalveren.cookiesmanager.remote.request.SetPreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse
import com.dalveren.cookiesmanager.store.CookieStoreHolder
import com.dalveren.cookiesmanager.util.CookieHeaderParser
import com.dalveren.sdk.moduleRegistry

internal class RemoteCookieRepository : CookieManager2 {

    private val remoteClient: CookiePreferenceRepository by lazy { CookiePreferenceRepository() }
    private val webCookieManager: CookieManager? by lazy { runCatching { CookieManager.getInstance() }.getOrNull() }

    private val cookieManager get() = webCookieManager

    // Cookie names accepted regardless of the enabled categories on debug builds
    private val whitelist by lazy { listOf("SPC_PFB") }

    //<editor-fold desc="CookieManager implementation">
    override fun getCookieValue(key: String?): String {
        if (key == null) {
            return ""
        }

        cookieManager ?: return ""

        // The key is the URL whose cookie string is fetched. The whole string is returned only if
        // isCategoryEnabled accepts it; otherwise empty text is returned.
        val cookiesString = cookieManager!!.getCookie(key)
        return if (isCategoryEnabled(cookiesString)) {
            cookiesString
        } else ""
    }

    override fun setCookieValue(key: String?, value: String?): CookieResult<Boolean> {
        if (key == null) {
            return CookieResult.Failure()
        }

        // The value is checked, not the key, so the write is refused unless every key parsed from
        // the value is allowed. A missing manager also gives Failure.
        return if (isCategoryEnabled(value) && cookieManager != null) {
            cookieManager!!.setCookie(key, value)
            CookieResult.Success(true)
        } else {
            CookieResult.Failure()
        }
    }

    override fun isCategoryEnabled(value: String?): Boolean {
        try {
            // Without cached preferences the list is empty, so only whitelisted names can pass.
            val cachedCategories =
                    CookieStoreHolder.getCachedPreferences()?.data?.getEnabledCategoriesAsString()
                            ?: emptyList()
            val countParameters = CookieHeaderParser.parseCookieHeader(value ?: "")
            // A value that parses to no entries is rejected rather than allowed by default.
            if (countParameters.isEmpty()) {
                return false
            }
            // Example: on a debug build with cached categories ["foo"], the keys SPC_PFB_x and foo
            // both pass, so the result is true. On a release build SPC_PFB_x fails and the result
            // is false.
            for (param in countParameters) {
                if (!isWhitelisted(param.key) && !cachedCategories.contains(param.key)) return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun isWhitelisted(cookieName: String?): Boolean {
        if (!moduleRegistry!!.appInfoProvider.appInfo.debug) {
            return false
        }
        cookieName ?: return false
        // Matching is by substring, so any name that contains SPC_PFB counts.
        return whitelist.any { name -> cookieName.contains(name) }
    }
    //</editor-fold>

    // Preference methods backed by the remote API

    override fun setPreferences(
            appId: Int,
            preferences: List<SetPreferencesRequest.CookiePreference>
    ): CookieResult<CookieGetPreferencesResponse> {
        val request = SetPreferencesRequest()
        request.appId = appId
        request.preferences = preferences
        // execute runs the request synchronously, and handlePreferencesResponse turns the response
        // into a CookieResult.
        val response = remoteClient.getApiService().setPreferences(request).execute()
        return remoteClient.handlePreferencesResponse(response)
    }

    /**
     * Sends the same request as refreshPreferences.
     */
    override fun fetchPreferences(appId: Int): CookieResult<CookieGetPreferencesResponse> {
        val request = AppPreferencesRequest()
        request.appId = appId
        val response = remoteClient.getApiService().getPreferences(request.appId).execute()
        return remoteClient.handlePreferencesResponse(response)
    }

    override fun refreshPreferences(appId: Int): CookieResult<CookieGetPreferencesResponse> {
        val request = AppPreferencesRequest()
        request.appId = appId
        val response = remoteClient.getApiService().getPreferences(request.appId).execute()
        return remoteClient.handlePreferencesResponse(response)
    }

    /**
     * acceptAll and rejectAll send the version in a CookieConsentRequest and map the response the
     * same way.
     */
    override fun acceptAll(version: Int): CookieResult<CookieGetPreferencesResponse> =
            remoteClient.handlePreferencesResponse(remoteClient.getApiService().acceptAll(CookieConsentRequest(version)).execute())

    override fun rejectAll(version: Int): CookieResult<CookieGetPreferencesResponse> =
            remoteClient.handlePreferencesResponse(remoteClient.getApiService().rejectAll(CookieConsentRequest(version)).execute())

    override fun updatePreference(
            categoryId: Int,
            isEnable: Boolean
    ): CookieResult<CookieGetPreferencesResponse> {
        // When enabling, categoryId is passed where getPreferences otherwise receives an app id,
        // and the fetched preferences are returned.
        if (isEnable) {
            val response = remoteClient.getApiService().getPreferences(categoryId).execute()
            return remoteClient.handlePreferencesResponse(response)
        }
        // When disabling, no request is made. The cached preferences are returned as they are, or
        // Failure if none are cached.
        val cachedPreferences = CookieStoreHolder.getCachedPreferences()
        return if (cachedPreferences != null) {
            CookieResult.Success(cachedPreferences)
        } else {
            CookieResult.Failure()
        }
    }

}
