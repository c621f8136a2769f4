package com.dalveren.app.util

/**
 * The country domain of the app and the base addresses built on it: cookies are set on [DOMAIN],
 * requests send [URL_BASE] as referer, and web pages are matched against both.
 */
object CONST {
    const val DOMAIN = "sampleshop.example"
    const val URL_BASE = "https://$DOMAIN/"
    const val COUNTRY_DOMAIN_BASE = "http://$DOMAIN/"
}
