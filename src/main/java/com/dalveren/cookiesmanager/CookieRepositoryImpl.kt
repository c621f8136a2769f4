/*
 * Local cookie store that reads and writes straight through Android's WebView CookieManager, with
 * no category filtering. Preference operations have no backend here, so each returns Failure, and
 * isCategoryEnabled accepts everything.
 */
package com.dalveren.cookiesmanager

import android.webkit.CookieManager
import com.dalveren.cookiesmanager.remote.CookieResult
import com.dalveren.cookiesmanager.remote.request.SetPreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse

internal class CookieRepositoryImpl : CookieManager2 {
    /**
     * runCatching turns a failing getInstance into null, and every method then treats a null
     * manager as unavailable.
     */
    private val cookieManager: CookieManager? by lazy { runCatching { CookieManager.getInstance() }.getOrNull() }

    /**
     * CookieManager.setCookie takes a URL and a cookie string, so key is the URL the value is
     * stored under. Success is returned only when both key and manager are present.
     */
    override fun setCookieValue(key: String?, value: String?): CookieResult<Boolean> =
            if (key != null && cookieManager != null) {
                cookieManager!!.setCookie(key, value)
                CookieResult.Success(true)
            } else {
                CookieResult.Failure()
            }

    /**
     * Returns empty text when the key is null, the manager is missing, or no cookie exists for
     * that URL.
     */
    override fun getCookieValue(key: String?): String = key?.let { cookieManager?.getCookie(key) }
            ?: ""

    // Preferences are not available without the remote API
    override fun setPreferences(
            appId: Int,
            preferences: List<SetPreferencesRequest.CookiePreference>
    ): CookieResult<CookieGetPreferencesResponse> = CookieResult.Failure()

    override fun fetchPreferences(appId: Int): CookieResult<CookieGetPreferencesResponse> =
            CookieResult.Failure()

    override fun refreshPreferences(appId: Int): CookieResult<CookieGetPreferencesResponse> =
            CookieResult.Failure()

    override fun acceptAll(version: Int): CookieResult<CookieGetPreferencesResponse> = CookieResult.Failure()

    override fun rejectAll(version: Int): CookieResult<CookieGetPreferencesResponse> = CookieResult.Failure()

    override fun updatePreference(
            categoryId: Int,
            isEnable: Boolean
    ): CookieResult<CookieGetPreferencesResponse> = CookieResult.Failure()

    override fun isCategoryEnabled(value: String?): Boolean = true
}
