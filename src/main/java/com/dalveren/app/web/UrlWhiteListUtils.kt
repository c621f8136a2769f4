/*
 * Decides whether a URL may use the WebView JS bridge by matching its host against the
 * webviewJsbridgeWhitelist setting, and reports each decision as a custom APM event. On first use
 * the object subscribes to settings updates and scans the rules once for malformed wildcards. Each
 * check reads the current list. Results go through reportUrl, which skips a URI equal to the last
 * one it reported.
 */
package com.dalveren.app.web

import android.net.Uri
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication

object UrlWhiteListUtils {
    const val TAG = "UrlWhiteListUtils"

    private val eventSubscriber = CcmsUpdateSubscriber(this)
    /**
     * Remembers the last reported URI, so repeated checks of the same page send one event. Only
     * back-to-back repeats are suppressed.
     */
    private var lastReportedUri: Uri? = Uri.EMPTY
    init {
        eventSubscriber.register()
        checkInvalidRules()
    }

    fun checkInvalidRules() {
        try {
            Logger2.info("$TAG -- checking invalid rule")
            val settings = ShopeeApplication.get().appSession.settingConfigStore
            for (rule in settings.webviewJsbridgeWhitelist) {
                // isUriWhitelisted never matches a rule that starts with "*" but not "*.", so such
                // a rule is reported here with its text.
                if (rule.startsWith("*") && !rule.startsWith("*.")) {
                    Logger2.info("$TAG -- checking invalid rule, rule = $rule is invalid")
                    // 9006 is the custom APM event used for all whitelist reports
                    val invalidWhiteListEvent = ApmManager.getInstance().getCustomManager().getCustomApi().newEvent(9006)
                    invalidWhiteListEvent?.appendString(rule)?.appendLong(2)?.report()
                }
            }
        } catch (e: Exception) {
            Logger2.exception(e)
        }
    }

    fun isUriWhitelisted(uri: Uri?) : Boolean {
        try {
            val settings = ShopeeApplication.get().appSession.settingConfigStore
            // An empty whitelist allows every URI.
            if (settings.webviewJsbridgeWhitelist.isEmpty()) {
                reportUrl(1.0, uri)
                return true
            }

            // Spaces are removed from the host before matching. A URI without a host is reported
            // with 0 and rejected.
            val host = uri?.host?.replace(" ", "") ?: return false.let {
                reportUrl(0.0, uri)
                return it
            }
            for (rule in settings.webviewJsbridgeWhitelist) {
                if (rule.startsWith("*")) {
                    // wildcard
                    if (rule.startsWith("*.")) {
                        // The leading dot is kept: "*.example.com" gives ".example.com", so
                        // "a.example.com" matches but the bare "example.com" does not.
                        val domain = rule.substring(1)
                        if (host.endsWith(domain)) {
                            reportUrl(1.0, uri)
                            return true
                        }
                    }
                } else {
                    // A rule without a wildcard needs an exact, case-sensitive host match.
                    if (host == rule) {
                        reportUrl(1.0, uri)
                        return true
                    }
                }
            }
            reportUrl(0.0, uri)
            return false
        } catch (e: Exception) {
            Logger2.exception(e)
            reportUrl(1.0, uri)
            return true
        }
    }

    fun isUrlStringWhitelisted(url: String?): Boolean {
        try {
            val uri = Uri.parse(url)
            return isUriWhitelisted(uri)
        } catch (e: Exception) {
            Logger2.exception(e)
        }
        return true
    }

    /**
     * reportOrNot is sent as a long: 1 for an allowed URI and 0 for a rejected one.
     */
    fun reportUrl(reportOrNot: Double, uri: Uri?) {
        try {
            if (uri != null && uri != lastReportedUri) {
                lastReportedUri = uri
                val url = uri.toString()
                Logger2.info("$TAG -- send report, url = $uri reportOrNot = $reportOrNot")
                val customEventBuilder = ApmManager.getInstance().getCustomManager().getCustomApi().newEvent(9006)
                customEventBuilder?.appendString(url)?.appendLong(reportOrNot.toLong())?.report()
            }
        } catch (e: Exception) {
            Logger2.exception(e)
        }
    }
}
