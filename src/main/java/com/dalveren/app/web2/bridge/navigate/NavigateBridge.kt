/*
 * Opens a web page for a page's request by one of three routes: the injected Navigator when web
 * pages are enabled, otherwise WebPageActivity2_ for non-classic webview types or WebPageActivity_
 * for the classic type. The request's config is parsed first, and it sets the webview type. When
 * the request asks to pop itself, the current Activity is finished after the new page has started.
 */
package com.dalveren.app.web2.bridge.navigate

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.ui.webview.WebPageComponent
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.web.protocol.CommonWebPageMessage
import com.dalveren.app.web2.WebPageActivity2_
import com.dalveren.web.sdk.bridge.internal.BridgeJson
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest
import javax.inject.Inject

class NavigateBridge(context: Context) :
    BridgeModule<NavigateRequest, BridgeResponse<*>>(
        context,
        NavigateRequest::class.java,
        BridgeResponse::class.java
    ) {
    private val navigateName: String
        get() = "navigate"
    /**
     * The webview type used when the parsed config is missing or gives no type.
     */
    private val WEBVIEW_TYPE_CLASSIC = 0

    init {
        ((context as ValueProvider<*>).get() as WebPageComponent).injectNavigateBridge(this)
    }

    @Inject
    lateinit var navigator: Navigator

    override fun onBridgeCalled(request: NavigateRequest?) {
        request?.let {
            val configMessage = BridgeJson.jsonCodec.fromJson(
                it.config,
                ConfigurePageRequest.ConfigMessage::class.java
            )
            // If parsing yields no message, the type falls back to classic, and null is passed on
            // as the config.
            val webviewType = configMessage?.webviewType ?: WEBVIEW_TYPE_CLASSIC
            if (navigator.webPageEnabled) {
                // Navigator gets only two page types. Classic maps to 0 and every other value maps
                // to 1, so a webviewType of 2 opens the same kind of page as 1.
                val webPageType = if (webviewType == WEBVIEW_TYPE_CLASSIC) {
                    0
                } else {
                    1
                }
                val commonWebPageMessage = CommonWebPageMessage.with(webPageType)
                commonWebPageMessage.setNavBar(it.navbarStr)
                // What is passed on is the parsed message's toString, not the request's original
                // config string.
                commonWebPageMessage.setConfig(configMessage?.toString())
                commonWebPageMessage.setTabsStr(it.tabsStr)
                commonWebPageMessage.setTabRightButtonStr(it.tabRightButtonStr)
                commonWebPageMessage.setPopUpForBackButtonStr(it.popUpForBackButtonStr)
                navigator.openWebPage(it.url, commonWebPageMessage, -1)
            } else {
                // This route passes only navbar, url and config; the tab, right-button and
                // back-popup strings are dropped for non-classic pages.
                if (webviewType != WEBVIEW_TYPE_CLASSIC) {
                    val context = context
                    val intent = Intent(context, WebPageActivity2_::class.java)
                    intent.putExtra("navbar", it.navbarStr)
                    intent.putExtra("url", it.url)
                    intent.putExtra("config", configMessage?.toString())
                    if (context is Activity) {
                        ActivityCompat.startActivityForResult(context, intent, -1, null)
                    } else {
                        ActivityCompat.startActivity(context, intent, null)
                    }

                } else {
                    val context = context
                    val intent = Intent(context, WebPageActivity_::class.java)
                    intent.putExtra("navbar", it.navbarStr)
                    intent.putExtra("url", it.url)
                    intent.putExtra("config", configMessage?.toString())
                    intent.putExtra("tabsStr", it.tabsStr)
                    intent.putExtra("tabRightButtonStr", it.tabRightButtonStr)
                    // This extra key is popUpForBackButton, without the Str suffix that the
                    // request field has.
                    intent.putExtra("popUpForBackButton", it.popUpForBackButtonStr)
                    if (context is Activity) {
                        ActivityCompat.startActivityForResult(context, intent, -1, null)
                    } else {
                        ActivityCompat.startActivity(context, intent, null)
                    }
                }
            }

            // This runs after whichever route opened the page. With a non-Activity context,
            // nothing is finished.
            if (it.popSelf()) {
                val activity = context as? Activity
                activity?.overridePendingTransition(0, 0)
                activity?.finish()
            }
        }
    }

    override fun getModuleName(): String {
        return navigateName
    }
}
