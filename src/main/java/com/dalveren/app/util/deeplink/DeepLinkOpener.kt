/*
 * Sends URLs that a WebView is about to load to other apps, and opens the dialer or SMS app,
 * showing an error dialog when the launch fails. openUrlInWebView is the entry point: it tests the
 * URL against a fixed series of rules (runtime-config external URLs, QR-login links, a set of app
 * schemes, intent: URIs), launches the first match with an Intent and returns true, or returns
 * false so the WebView loads the URL itself. Intent URIs lose any explicit target in
 * restrictToBrowsable before launch. When such a launch fails, a browser_fallback_url extra or a
 * market page is tried next. The two volatile flags are shared with CancelListener and the dismiss
 * listeners: they are set when an error dialog is shown and cleared when it is dismissed or
 * cancelled, so these methods do not show a second dialog of the same kind while one is flagged
 * open.
 */
package com.dalveren.app.util.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.ui.dialog.DialogCallbackHelper
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.RuntimeConfigHelper
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import java.net.URISyntaxException

object DeepLinkOpener {
    /**
     * True while the dial error dialog from openDialerOrShowError is open; cleared by
     * dialDismissListener or CancelListener.DIAL_CANCEL.
     */
    @JvmField
    @Volatile
    var dialDialogShown = false

    /**
     * True while the SMS error dialog from openSmsOrShowError is open; cleared by
     * smsDismissListener or CancelListener.SMS_CANCEL.
     */
    @JvmField
    @Volatile
    var smsDialogShown = false

    /**
     * Shortcut for openUrlInWebView with inPage false, so a QR-login fallback loads in the given
     * WebView rather than in a new WebPageActivity_ screen.
     */
    @JvmStatic
    fun handleUrl(view: WebView, url: String?): Boolean {
        return DeepLinkOpener.openUrlInWebView(view, false, url)
    }

    /**
     * Dialog callback for openDialerOrShowError; onAction clears the dial flag so a later failure
     * can show the dialog again, and the button callbacks are forwarded to DialogCallbackHelper.
     */
    @JvmField
    val dialDismissListener: DialogCallback = object : DialogCallback {
        override fun onAction() {
            dialDialogShown = false
        }

        override fun onNegative(dialog: MaterialDialog) {
            DialogCallbackHelper.invokeNegative(this, dialog)
        }

        override fun onPositive(dialog: MaterialDialog) {
            DialogCallbackHelper.invokePositive(this, dialog)
        }

        override fun onConfirm() {
        }
    }

    /**
     * Same as dialDismissListener, but for the SMS dialog and smsDialogShown.
     */
    @JvmField
    val smsDismissListener: DialogCallback = object : DialogCallback {
        override fun onAction() {
            smsDialogShown = false
        }

        override fun onNegative(dialog: MaterialDialog) {
            DialogCallbackHelper.invokeNegative(this, dialog)
        }

        override fun onPositive(dialog: MaterialDialog) {
            DialogCallbackHelper.invokePositive(this, dialog)
        }

        override fun onConfirm() {
        }
    }

    /**
     * Returns true when the URL was handed to another app or screen, or an exception occurred
     * while trying. Returns false for a null or blank URL or when no rule matched, so the caller
     * lets the WebView load it. inPage only affects the QR-login fallback.
     */
    @JvmStatic
    fun openUrlInWebView(view: WebView, inPage: Boolean, url: String?): Boolean {
        if (!(url == null || url.isBlank())) {
            try {
                val currentUrl = view.getUrl()
                if (currentUrl != null) {
                    val uri = Uri.parse(currentUrl)
                    val domains = listOf("seabankph.onelink.me", "seabanktestph.onelink.me")
                    // Only applies to the PH region build; this build's region is "AR"
                    if ("AR" == "PH" && uri.getScheme().equals("https", true) && domains.contains(uri.getHost())) {
                        view.getContext().startActivity(Intent("android.intent.action.VIEW", Uri.parse(currentUrl)))
                        return true
                    }
                }
                // Checked before any scheme rule, so a URL the runtime config marks as external
                // takes precedence over every later case.
                if (RuntimeConfigHelper.shouldOpenExternally(url)) {
                    view.getContext().startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    return true
                }
                val uriFromUrl = Uri.parse(url)
                // Handled entirely by openIntentOrSingpass, which has its own fallbacks, so this
                // branch always ends with true.
                if (isSingpassQrLogin(uriFromUrl)) {
                    openIntentOrSingpass(view, inPage, uriFromUrl)
                    return true
                }
                // These equals(..., true) calls are Kotlin's nullable-receiver extension, so a URL
                // with no scheme or host gives false instead of throwing.
                val scheme = uriFromUrl.getScheme()
                val kbankAppDeepLink = scheme.equals("kbank.kplus", true)
                val bkebankDeepLink = uriFromUrl.getScheme().equals("bkebankid", true) && uriFromUrl.getHost().equals("app", true)
                if (!kbankAppDeepLink) {
                    if (!bkebankDeepLink) {
                        val scheme2 = uriFromUrl.getScheme()
                        val dbsAppDeeplink = scheme2 != null && scheme2.equals("dbspaylah", true)
                        if (!dbsAppDeeplink) {
                            val ktbDeepLink = isKtbNextUri(uriFromUrl)
                            if (!ktbDeepLink) {
                                val krungsriDeepLink = uriFromUrl.getScheme().equals("krungsri-kma", true)
                                if (krungsriDeepLink) {
                                    openWithViewIntent(view.getContext(), url)
                                    return true
                                }
                                val scbDeepLink = uriFromUrl.getScheme().equals("scbeasy", true)
                                if (scbDeepLink) {
                                    openWithViewIntent(view.getContext(), url)
                                    return true
                                }
                                // Scheme, host and a paymentRequestId query parameter are all
                                // required; a link missing the parameter falls through to the
                                // intent: check and then to false.
                                val bualuangDeepLink = uriFromUrl.getScheme().equals("bualuangmbanking", true) && uriFromUrl.getHost().equals("mbanking.payment", true) && uriFromUrl.getQueryParameterNames().contains("paymentRequestId")
                                // Launched for a result on the hosting Activity; if the WebView's
                                // context is not an Activity, the cast throws and the catch below
                                // still returns true.
                                if (bualuangDeepLink) {
                                    (view.getContext() as Activity).startActivityForResult(Intent("android.intent.action.VIEW", Uri.parse(url)), 53662)
                                    return true
                                }
                                // When tryOpenIntentUrl returns false, execution drops to return
                                // false, so the WebView gets to load the intent: URL itself.
                                if (url.startsWith("intent:")) {
                                    if (tryOpenIntentUrl(view, view.getContext(), url)) {
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                openWithViewIntent(view.getContext(), url)
            } catch (ignored: Exception) {
            }
            // Reached after the shared VIEW launch or after any exception, such as
            // ActivityNotFoundException when no app handles the scheme; in both cases the URL
            // counts as handled.
            return true
        }
        return false
    }

    /**
     * Requires all three conditions: the region check, a scheme lowercasing to ktbnext and a host
     * lowercasing to next.co.th; the ?. calls make a null scheme or host fail instead of throwing.
     */
    fun isKtbNextUri(uri: Uri): Boolean {
        // Only applies to the TH region build; this build's region is "AR"
        val isThRegion = "AR" == "TH"
        val supportedSchemes = listOf("ktbnext")
        val isSupportedScheme = supportedSchemes.contains(uri.getScheme()?.lowercase())
        val isKtbNextCoWebView = uri.getHost()?.lowercase() == "next.co.th"
        return isThRegion && isSupportedScheme && isKtbNextCoWebView
    }

    fun isSingpassQrLogin(uri: Uri): Boolean {
        val domains = arrayListOf(
            "singpassmobile.sg",
            "www.singpassmobile.sg",
            "app.singpass.gov.sg",
            "www.app.singpass.gov.sg"
        )
        if (!uri.getScheme().equals("intent", true)) {
            if (!uri.getScheme().equals("https", true)) {
                return false
            }
        }
        val path = uri.getPath()
        return domains.contains(uri.getHost()) && (path != null && path.contains("qrlogin"))
    }

    /**
     * inPage true opens the URL in a new WebPageActivity_ with the url extra; false loads it into
     * the same WebView. The negative request code makes startActivityForResult act like a plain
     * start, with no result delivered.
     */
    fun loadInPageOrBrowser(view: WebView, inPage: Boolean, url: String) {
        if (inPage) {
            val context = view.getContext()
            val intent = Intent(context, WebPageActivity_::class.java)
            intent.putExtra("url", url)
            if (context is Activity) {
                ActivityCompat.startActivityForResult(context, intent, -1, null)
            } else {
                ContextCompat.startActivity(context, intent, null)
            }
        } else {
            view.loadUrl(url)
        }
    }

    /**
     * Performs no resolution check or catch, so an ActivityNotFoundException propagates to the
     * caller, which in openUrlInWebView is the catch-all.
     */
    fun openWithViewIntent(context: Context, url: String) {
        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
    }

    /**
     * True only if the market URI for this app's own package resolves to an activity and the
     * activity query with the given flags returns at least one match.
     */
    @JvmStatic
    fun isMarketAvailable(): Boolean {
        val intent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ShopeeApplication.get().getPackageName()))
        val packageManager = ShopeeApplication.get().getPackageManager()
        return intent.resolveActivity(packageManager) != null && !packageManager.queryIntentActivities(intent, 0x10000).isEmpty()
    }

    /**
     * For an intent: URI, launches the parsed intent if some activity resolves it, otherwise its
     * browser_fallback_url extra. For an https URI, launches the VIEW intent pinned to package
     * sg.ndi.sp when that package is among the handlers. Every other outcome, including any logged
     * exception, ends at the fixed QR-login page via loadInPageOrBrowser.
     */
    fun openIntentOrSingpass(view: WebView, inPage: Boolean, uri: Uri) {
        val context = view.getContext()
        try {
            val packageManager = context.getPackageManager()
            if (uri.getScheme().equals("intent", true)) {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                // Applied before resolveActivity so the check and the launch use the same
                // implicit, browsable-only intent.
                restrictToBrowsable(intent)
                if (packageManager.resolveActivity(intent, 0) != null) {
                    context.startActivity(intent)
                    return
                } else {
                    val fallBackUrl = intent.getStringExtra("browser_fallback_url")
                    if (fallBackUrl != null) {
                        loadInPageOrBrowser(view, inPage, fallBackUrl)
                        return
                    }
                }
            } else {
                if (uri.getScheme().equals("https", true)) {
                    val intent = Intent("android.intent.action.VIEW", uri)
                    if (packageManager.resolveActivity(intent, 0) != null) {
                        val appsFound = packageManager.queryIntentActivities(intent, 0)
                        // Setting the package limits the launch to that package, so other apps
                        // handling the same link are not offered.
                        if (appsFound.any { it.activityInfo.packageName.equals("sg.ndi.sp", true) }) {
                            intent.setPackage("sg.ndi.sp")
                            context.startActivity(intent)
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }

        val fallBackUrl = "https://singpassmobile.sg/qrlogin"
        loadInPageOrBrowser(view, inPage, fallBackUrl)
    }

    /**
     * Returns true once one step succeeds: launching the parsed intent, loading its
     * browser_fallback_url in the WebView, or opening the market page for the intent's package.
     * Returns false for an unparsable URL, or when the first two steps fail and the intent names
     * no package or the market launch fails. Only ActivityNotFoundException is caught around the
     * first launch, so other launch errors reach the caller.
     */
    fun tryOpenIntentUrl(webView: WebView, context: Context, url: String): Boolean {
        val intent: Intent
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (ignored: URISyntaxException) {
            return false
        }
        restrictToBrowsable(intent)

        var hasIntentStarted = false
        try {
            context.startActivity(intent)
            hasIntentStarted = true
        } catch (ignored: ActivityNotFoundException) {
        }
        if (hasIntentStarted) {
            return true
        }

        var hasFallbackUrlLoad = false
        try {
            // requireNotNull throws when the extra is absent, and the Throwable catch turns that
            // into a move to the next step.
            val fallbackUrl = requireNotNull(intent.getStringExtra("browser_fallback_url"))
            webView.loadUrl(fallbackUrl)

            hasFallbackUrlLoad = true
        } catch (ignored: Throwable) {
        }
        if (hasFallbackUrlLoad) {
            return true
        }

        // Without a package there is nothing to look up in the market, so the method gives up
        // here.
        val packageName = intent.`package` ?: return false

        var gotInfoFromMarketApp = false

        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val marketSearchIntent = Intent(Intent.ACTION_VIEW).setData(uri)
            context.startActivity(marketSearchIntent)

            gotInfoFromMarketApp = true
        } catch (ignored: Throwable) {
            //could not open market app
        }

        if (gotInfoFromMarketApp) {
            return true
        }

        return false
    }

    /**
     * Adds the BROWSABLE category and clears any component and selector named in the URI, so the
     * intent is resolved implicitly and only activities declaring BROWSABLE can receive it.
     */
    private fun restrictToBrowsable(intent: Intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setComponent(null)
        intent.setSelector(null)
    }

    /**
     * Synchronized on the object together with openSmsOrShowError, so the flag check and set
     * cannot interleave between threads. If the dial intent throws and no dial dialog is flagged,
     * shows one with an OK button and marks it; a repeat failure while it is open shows nothing.
     */
    @Synchronized
    @JvmStatic
    fun openDialerOrShowError(activity: Activity, uri: Uri) {
        var success = false
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL).setData(uri))
            success = true
        } catch (ignored: Throwable) {
        }
        if (!success && !dialDialogShown) {
            AppUtils.createTextDialogWithCallbacks(
                activity,
                activity.getString(R.string.sp_function_unavailable_title),
                activity.getString(R.string.sp_function_unavailable_message),
                null,
                activity.getString(R.string.sp_label_ok),
                dialDismissListener,
                CancelListener.DIAL_CANCEL
            )
            // Set after the dialog is created; the dismiss or cancel callback clears it.
            dialDialogShown = true
        }
    }

    /**
     * Adds a leading + when missing: "6512345678" becomes tel:+6512345678, "+6512345678" is used
     * unchanged, and an empty string yields tel:+.
     */
    @JvmStatic
    fun callPhoneNumber(activity: Activity, phoneNumber: String) {
        openDialerOrShowError(activity, Uri.parse("tel:" + (if (!phoneNumber.startsWith("+")) "+$phoneNumber" else phoneNumber)))
    }

    /**
     * Follows the same pattern as openDialerOrShowError, using an ACTION_SENDTO smsto: intent with
     * the SMS flag and listeners. The number is used as given, with no + prefix added.
     */
    @Synchronized
    @JvmStatic
    fun openSmsOrShowError(activity: Activity, phoneNumber: String) {
        var success = false
        try {
            val smsUri = "smsto:$phoneNumber"
            val smsUriObject = Uri.parse(smsUri)
            val smsIntent = Intent(Intent.ACTION_SENDTO)
            smsIntent.setData(smsUriObject)
            activity.startActivity(smsIntent)

            success = true
        } catch (ignored: Throwable) {
        }
        if (!success && !smsDialogShown) {
            AppUtils.createTextDialogWithCallbacks(
                activity,
                activity.getString(R.string.sp_function_unavailable_title),
                activity.getString(R.string.sp_function_unavailable_message),
                null,
                activity.getString(R.string.sp_label_ok),
                smsDismissListener,
                CancelListener.SMS_CANCEL
            )
            smsDialogShown = true
        }
    }
}
