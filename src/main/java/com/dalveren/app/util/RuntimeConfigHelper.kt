package com.dalveren.app.util

import android.net.Uri

/**
 * The build's runtime settings: its server environment, its country domain and the pages and
 * links that are built on that domain.
 */
object RuntimeConfigHelper {

    const val ENV_TEST = 0
    const val ENV_UAT = 1
    const val ENV_LIVE = 2

    private const val APP_SCHEME = "sampleshopar"
    private const val DOMAIN = "sampleshop.example"
    private const val BASE_URL = "https://$DOMAIN/"

    /** 0 until the data stores are set up; 2 once DataStoreInitTask installed their factory. */
    @JvmField
    @Volatile
    var status = 0

    /** The server environment this build talks to. */
    @JvmField
    var currentEnv = ENV_LIVE

    /** Paths on the country domain that are opened by the system rather than in the app. */
    @JvmField
    val externalLinkPatterns: MutableList<String> = ArrayList()

    @JvmStatic
    fun envName(env: Int): String = when (env) {
        ENV_TEST -> "test"
        ENV_UAT -> "uat"
        else -> "live"
    }

    /** The host prefix of [env] ("test.", "uat."); live hosts have none. */
    @JvmStatic
    fun getEnvPrefix(env: Int): String = if (env == ENV_LIVE) "" else envName(env) + "."

    /** The country code as it is written in urls and parameters. */
    @JvmStatic
    fun countryValue(country: String): String = country.lowercase()

    /** The web page at [path] on the country domain of the current environment. */
    @JvmStatic
    fun getUrl(path: String): String = "https://" + getEnvPrefix(currentEnv) + DOMAIN + "/" + path

    /** The web address that an app link (sampleshopar://path?query) stands for; null for other links. */
    @JvmStatic
    fun resolveUrl(uri: Uri): String? {
        return when (uri.scheme?.lowercase()) {
            APP_SCHEME -> {
                val path = (uri.host ?: "") + (uri.encodedPath ?: "")
                getUrl(path.trimStart('/')) + (uri.encodedQuery?.let { "?$it" } ?: "")
            }
            "http", "https" -> uri.toString()
            else -> null
        }
    }

    /** Whether [url] is a page of the country domain that one of [externalLinkPatterns] sends outside. */
    @JvmStatic
    fun shouldOpenExternally(url: String?): Boolean {
        if (url == null) return false
        val domainPattern = BASE_URL.replace(".", "\\.").substringAfter("://")
        return externalLinkPatterns.any { Regex(".*$domainPattern$it.*").matches(url) }
    }
}
