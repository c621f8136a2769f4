/*
 * Applies per-URL web view settings and holds URL tables for other code. Third-party cookies are
 * allowed only on payment pages, and the viewport is switched for one payment host. The trusted
 * domain list and the payment URL patterns are exposed for checking URLs against.
 */
package com.dalveren.app.ui.webview

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.util.CONST
import java.util.regex.Pattern

object WebViewSettingsHelper {

    val TRUSTED_DOMAINS: List<String> = listOf(
        CONST.DOMAIN,
        ".lending.example",
        ".vietinbank.vn"
    )
    /**
     * The scheme is upgraded before quoting, so the first three patterns match only https payment
     * URLs and the dots in the base stay literal.
     */
    private val PAYMENT_URL_PREFIX = Pattern.quote(CONST.COUNTRY_DOMAIN_BASE.replace("http://", "https://"))
    private val MALL_URL_PREFIX = Pattern.quote(CONST.URL_BASE)
    /**
     * Every pattern is anchored with ^. Payment paths accept any suffix, while edit_addresses
     * matches only the bare path or a subpath; for example, buyer/edit_addresses/12 matches but
     * buyer/edit_addresses2 does not.
     */
    val PAYMENT_URL_PATTERNS = listOf(
        PAYMENT_URL_PREFIX + "buyer/wallet/.*",
        PAYMENT_URL_PREFIX + "buyer/payment/.*",
        PAYMENT_URL_PREFIX + "payment/.*",
        MALL_URL_PREFIX + "buyer/bankaccount/.*",
        MALL_URL_PREFIX + "buyer/edit_addresses(?:/.*)?$"
    ).map { Pattern.compile("^$it").toRegex() }

    @JvmStatic
    fun updateThirdPartyCookies(webView: WebView, url: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val isPaymentUrl = url.contains(
                (if (CONST.DOMAIN.startsWith(".")) CONST.DOMAIN.substring(1) else CONST.DOMAIN)
                    + "/payment/"
            )
            try {
                // This runs for every URL, so a later non-payment page turns the setting back off;
                // an exception is only logged.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, isPaymentUrl)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
    }

    @JvmStatic
    fun applyViewportSettings(webView: WebView, url: String) {
        // GCash pages are shown with initial scale 1 and a wide viewport
        if (Uri.parse(url).host == "payments.gcash.com") {
            webView.setInitialScale(1)
            webView.settings.useWideViewPort = true
        } else {
            // An initial scale of 0 returns the web view to its default scale.
            webView.setInitialScale(0)
            webView.settings.useWideViewPort = false
        }
    }
}
