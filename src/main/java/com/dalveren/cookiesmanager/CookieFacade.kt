/*
 * Single entry point for cookie reads, writes and preference updates. Each call goes to the remote
 * or local repository that useRemoteCookies picks at that moment. Each repository is built lazily,
 * only when it is first picked.
 */
package com.dalveren.cookiesmanager

import android.content.Context
import android.webkit.CookieSyncManager

object CookieFacade {

    internal val remoteCookies by lazy { RemoteCookieRepository() }
    internal val localCookies by lazy { CookieRepositoryImpl() }

    var useRemoteCookies: Boolean = false // Default is local cookies
    var appContext: Context? = null

    private val cookieManager: CookieManager2 get() = if (useRemoteCookies) remoteCookies else localCookies

    fun setCookie(
            key: String?,
            value: String?
    ) = cookieManager.setCookieValue(key, value)

    fun getCookie(key: String?) = cookieManager.getCookieValue(key)

    /**
     * Delegates to updatePreference, not to the repository's fetchPreferences.
     */
    fun fetchPreferences(categoryId: Int, isEnable: Boolean) = cookieManager.updatePreference(categoryId, isEnable)

    fun syncCookies() = CookieSyncManager.getInstance().sync()

}
