/*
 * Exposes two JavaScript-callable methods to a payment page and passes their results to the
 * callback. Both methods cast the callback to WebPageView.PaymentCallback, so it must be one at
 * runtime or the cast throws. One method reports whether a fixed app package is installed by
 * calling a JS function; the other turns the page's transaction data into a callback URL.
 */
package com.dalveren.app.web

import android.webkit.JavascriptInterface
import com.dalveren.app.ui.webview.WebPageView
import com.dalveren.app.util.ActivityNavigator
import com.dalveren.app.util.RuntimeConfigHelper
import org.json.JSONException
import org.json.JSONObject

class WebPaymentBridge(val callback: Callback2) {
    /**
     * The data argument is ignored, and the result is injected as
     * checkAppInstallationCallback(true) or checkAppInstallationCallback(false).
     */
    @JavascriptInterface
    fun checkAppInstallation(data: String?) {
        (callback as WebPageView.PaymentCallback).run { owner.runJavascript("checkAppInstallationCallback(${ActivityNavigator.isPackageInstalled(context, "com.dbs.dbspaylah")})") }
    }
    @JavascriptInterface
    fun finishTransaction(data: String?) {
        var successUrl: String? = null
        if (data != null) {
            try {
                val json = JSONObject(data)
                val merchantReference = json.getJSONObject("formParameters").getString("merchantReference")
                successUrl = "${PROTOCOL}${PAYLAH_DNS}.${PROVIDER_DNS_PREFIX}${RuntimeConfigHelper.getEnvPrefix(2)}${DNS_SUFFIX}${CALLBACK_PATH}${merchantReference}"
            } catch (e: JSONException) {
                // ignored
            } catch (e: NullPointerException) {
                // ignored
            }
        }
        (callback as WebPageView.PaymentCallback).run { onResult(successUrl) }
    }

    companion object Constants {
        const val PAYLAH_DNS = "wsa"
        const val PROVIDER_DNS_PREFIX = "spm."
        const val PROTOCOL = "https://"
        const val DNS_SUFFIX = "market.example"
        const val CALLBACK_PATH = "/ui/callback/dbs_paylah?merchantTxnRefNo="
    }
    /**
     * Marker type with no members.
     */
    interface Callback2
}
