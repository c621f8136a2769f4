/*
 * Routes links and reports load failures for a web view shown inside a dismissable popup.
 * shouldOverrideUrlLoading tries four routes in order: own-domain universal links, the help
 * center, deep links and PDFs. The first route that succeeds takes the URL away from the web view
 * and dismisses the popup. Any other URL falls back to default loading. Each error callback first
 * defers to the base class and then logs the failing URL, a code and a reason through
 * SploggerHelper.
 */
package com.dalveren.app.ui.webview

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.util.CONST
import com.dalveren.app.util.DisplayUtils
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.deeplink.DeepLinkOpener

/**
 * Popup webview client.
 *
 * @param view WebView
 * @param dialog DialogInterface dismissed once a link has been handled
 */
open class PopupWebViewClient(view: WebView, private val dialog: DialogInterface?): WebViewClient() {

    private val context = view.context
    /**
     * Built once from the Activity found through the web view's context, and used for in-app web
     * pages.
     */
    private val linkRouter: Navigator = Navigator(DisplayUtils.findActivity(view.context))

    /**
     * Does nothing when no dialog was passed in.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        SploggerHelper.logPageLoadingFailed(failingUrl, errorCode, description)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, error: WebResourceResponse) {
        super.onReceivedHttpError(view, request, error)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SploggerHelper.logPageLoadingFailed(request.url.toString(), error.statusCode, error.reasonPhrase)
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The base implementation cancels the load, so this only records error.url with the
        // primary SSL error code.
        super.onReceivedSslError(view, handler, error)
        SploggerHelper.logPageLoadingFailed(error.url, error.primaryError, "SSL Error in PopupWebViewClient")
    }

    /**
     * Returning true stops the web view from loading url itself. A null url skips every check and
     * goes straight to the base class.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (url != null) {
            val uri: Uri? = Uri.parse(url)
            val host = uri?.host
            val path = uri?.path
            // Universal links on the app's own domain
            val isUniversalLink = host != null &&
                    (host == CONST.DOMAIN.trimStart('.') || host.endsWith("." + CONST.DOMAIN.trimStart('.'))) &&
                    path != null && path.startsWith("/universal-link")
            // The host must match exactly or on a dot boundary. For a domain of .shop.test, the
            // hosts shop.test and m.shop.test qualify but myshop.test does not. The path must also
            // start with /universal-link.
            if (isUniversalLink) {
                linkRouter.goToWebPage(url)
                dismissDialog()
                return true
            }
            // Help center host is "help." followed by the country domain's host
            var isHelpUrl = false
            if (uri != null) {
                // Any exception while deriving the help host is logged and leaves isHelpUrl false,
                // so the URL moves on to the deep-link check.
                try {
                    isHelpUrl = uri.host == "help." + Uri.parse(CONST.COUNTRY_DOMAIN_BASE)!!.host
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }
            if (isHelpUrl) {
                linkRouter.goToWebPage(url)
                dismissDialog()
                return true
            }
            if (DeepLinkOpener.openUrlInWebView(view, true, url)) {
                dismissDialog()
                return true
            }
            if (WebPageModel.isPdfUrl(url)) {
                // If no app handles ACTION_VIEW for the PDF, the exception is logged and the URL
                // falls through to default loading in this web view.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    dismissDialog()
                    return true
                } catch (e: ActivityNotFoundException) {
                    Logger2.error(e)
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(wv: WebView, req: WebResourceRequest, err: WebResourceError) {
        super.onReceivedError(wv, req, err)
        // TargetApi only silences lint, so this runtime check is what guards the WebResourceError
        // getters that need M.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            SploggerHelper.logPageLoadingFailed(req.url.toString(), err.errorCode, "${err.description}")
        }
    }
}
