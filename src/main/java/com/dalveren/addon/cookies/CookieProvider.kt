package com.dalveren.addon.cookies

import java.net.CookieHandler

/**
 * The cookie store that React pages read and write cookies of a URL through.
 */
interface CookieProvider {
    val cookieHandler: CookieHandler
}
