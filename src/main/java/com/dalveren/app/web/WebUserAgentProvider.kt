package com.dalveren.app.web

import com.dalveren.app.network.useragent.UserAgentHelper
import com.dalveren.webpopup.WebPopupView

/** The user agent of the app's web popups: the WebView's own followed by the app's items. */
object WebUserAgentProvider : WebPopupView.UserAgentProvider {
    override fun getUserAgent(defaultUserAgent: String?): String =
        UserAgentHelper.buildUserAgent(defaultUserAgent)
}
