package com.dalveren.app.util

import com.dalveren.cookiesmanager.CookieFacade

fun setMallCookies() {
    val baseUrl = "https://mall.shop.example/"
    // cookie domain is the base url without the "https://mall" prefix and the trailing slash
    val hostname = baseUrl.removePrefix("https://mall").removeSuffix("/")
    CookieFacade.setCookie(baseUrl, "SPC_EC=-; Path=/; Domain=$hostname;")
    CookieFacade.setCookie(baseUrl, "SPC_ST=-; Path=/; Domain=$hostname;")
    CookieFacade.syncCookies()
}
