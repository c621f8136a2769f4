package com.dalveren.app.data.store

import com.dalveren.app.util.CONST
import com.dalveren.cookiesmanager.CookieFacade

/**
 * The SPC_CDS cookie of the app's domain, read from the app's cookie jar as the ads trackers read
 * SPC_T_ID; null when it is not set.
 */
class SpcCdsStore {
    val spcCds: String?
        get() = CookieFacade.getCookie(CONST.URL_BASE)
            ?.split(';')
            ?.map { it.trim() }
            ?.firstOrNull { it.startsWith("SPC_CDS=") }
            ?.substringAfter('=')
            ?.takeIf { it.isNotEmpty() }
}
