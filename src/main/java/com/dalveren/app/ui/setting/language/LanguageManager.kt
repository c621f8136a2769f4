/*
 * Plugs the app's locale handling into a language configuration service as a single shared object.
 * It reports the supported languages and reads or saves the locale tag through the device store.
 * Applying a locale updates the HTTP client and writes a language cookie for two web domains. It
 * also clears stored action content from the database. register() resolves the service and
 * attaches this object as both a config entry and a listener, and isRegistered stops the listener
 * from being added twice.
 */
package com.dalveren.app.ui.setting.language

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.dao.DBActionContentDao
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.pluginaccount.configuration.LanguageConfigurationImpl
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration

object LanguageManager : LanguageConfigurationImpl.ConfigListener, LanguageConfigurationImpl.LanguageConfigEntry {

    /**
     * Set by register once attached; on a later call, the listener is removed first, then added
     * again.
     */
    var isRegistered = false
    private val deviceStore: DeviceStore by lazy {
        ShopeeApplication.get().appSession.deviceStore()
    }

    override fun getSupportedLanguages(): List<String> {
        return AppConstants.SUPPORTED_LANGUAGE
    }

    /**
     * The HTTP client switch runs before the cookies are written, and each domain gets a
     * "language=<tag>;" cookie. Cookies are synced once after the loop rather than per URL.
     */
    override fun applyLocale(newLocaleTag: String) {
        // Apply lang switch across httpclient
        ClientApiFactory.LocaleSwitcher.applyLocale(newLocaleTag, true)
        // Propagate the language to the web cookies
        val cookieUrls = listOf("https://mall.shop.example/", ".shop.example")
        for (url in cookieUrls) {
            CookieFacade.setCookie(url, "language=$newLocaleTag;")
        }
        if (cookieUrls.isNotEmpty()) {
            CookieFacade.syncCookies()
        }
    }

    override fun getLocaleTag(): String {
        return deviceStore.localeTag
    }

    /**
     * The DAO is looked up by key, and the !! throws if it is missing or null. That throw is
     * outside the try, so only a failing delete is caught and logged.
     */
    override fun clearActionContent() {
        val actionContentDao = (DatabaseManager.getInstance()
            .daoMap["ACTION_CONTENT_DAO"] as DBActionContentDao?)!!
        try {
            actionContentDao.dao.deleteBuilder().delete()
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }

    override fun saveLocaleTag(localeTag: String) {
        deviceStore.localeSetting.save(localeTag)
    }

    fun register() {
        // If the resolved service is not a LanguageConfigurationImpl, this returns without
        // registering or changing isRegistered.
        val languageConfiguration =
            ServiceRouter.instance
                .resolveService(LanguageConfiguration::class.java) as? LanguageConfigurationImpl ?: return

        if (isRegistered) {
            languageConfiguration.configListener.removeListener(this)
        }

        languageConfiguration.addConfigEntry(this)
        languageConfiguration.configListener.addListener(this)

        isRegistered = true
    }
}
