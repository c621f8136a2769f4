package com.dalveren.httpdns.utils

import android.content.SharedPreferences

/**
 * The preferences where the toggle and the last server config are kept; HttpDNS.init sets them.
 */
object ConfigPrefs {
    @JvmStatic
    var prefs: SharedPreferences? = null

    @JvmStatic
    var editor: SharedPreferences.Editor? = null

    @JvmStatic
    val sharedPreferences: SharedPreferences?
        get() = prefs
}
