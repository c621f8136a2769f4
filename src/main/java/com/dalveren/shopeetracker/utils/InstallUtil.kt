package com.dalveren.shopeetracker.utils

import android.content.Context
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.CacheManager

/** Notices a new install or an update of the app at launch. */
object InstallUtil {
    private const val SP_NAME = "TRACKER_INSTALL"
    private const val KEY_VERSION = "last_version"

    /**
     * On the first launch of a new app version the events cached by the old version are sent at
     * once, and the version is recorded.
     */
    fun handleInstallEventOnLaunch() {
        val context = ShopeeTracker.getInstance().context
        val version = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val last = sp.getString(KEY_VERSION, null)
        if (last != version) {
            Logger.debug("InstallUtil", "app version changed: $last -> $version")
            if (last != null && CacheManager.totalCount() > 0) {
                ShopeeTracker.getInstance().notifyToUpLoad()
            }
            sp.edit().putString(KEY_VERSION, version).apply()
        }
    }
}
