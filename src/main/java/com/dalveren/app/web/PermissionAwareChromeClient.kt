/*
 * Sends page console errors to the page-load failure logger and answers WebView permission
 * requests. A request is granted only when its origin host falls under an entry of
 * WebViewSettingsHelper.TRUSTED_DOMAINS. For such an origin, camera and microphone resources are
 * kept only if the app already holds the matching Android runtime permission, and any other
 * requested resource is granted as asked. Every other request goes to the default handler.
 */
package com.dalveren.app.web

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.core.content.ContextCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.ui.webview.WebViewSettingsHelper

open class PermissionAwareChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            // The source and line are joined as "source:line", and -1 is passed as the error code.
            val sourceAndLineNumber = "${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}"
            SploggerHelper.logPageLoadingFailed(sourceAndLineNumber, -1, consoleMessage.message())
        }

        return super.onConsoleMessage(consoleMessage)
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request != null && request.origin?.host?.let { origin -> WebViewSettingsHelper.TRUSTED_DOMAINS.any { isHostInDomain(origin, it) } } == true) {
            request.grant(request.resources.filter {
                if (it == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                    if (ContextCompat.checkSelfPermission(ShopeeApplication.get(), CAMERA) != PackageManager.PERMISSION_GRANTED) return@filter false
                } else if (it == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                    if (ContextCompat.checkSelfPermission(ShopeeApplication.get(), RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) return@filter false
                }
                true
            }.toTypedArray())
        } else {
            // WebChromeClient's default behavior denies the request.
            super.onPermissionRequest(request)
        }
    }

    private fun isHostInDomain(host: String, domainEntry: String): Boolean {
        // Leading '*' and '.' are stripped, so "*.example.com" becomes "example.com". Host
        // "Shop.Example.com" then matches by suffix, but "badexample.com" does not, because a dot
        // must come before the domain. An entry made only of stars and dots leaves an empty domain
        // and matches nothing.
        val domain = domainEntry.trimStart('*', '.').lowercase()
        if (domain.isEmpty()) return false
        val normalizedHost = host.lowercase()
        return normalizedHost == domain || normalizedHost.endsWith(".$domain")
    }
}
