/*
 * Shows the web captcha in a popup web activity and plugs a captcha bridge module into its page.
 * onCreate builds the web page component and takes the bridge builder from it before the base
 * class is created. createWebBridge can then add CaptchaPopWebViewModule and build the bridge. get
 * exposes the component to code that asks this activity for its value.
 */
package com.dalveren.app.ui.auth2.captcha

import android.os.Bundle
import com.google.gson.JsonParser
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.webview.WebPageComponent
import com.dalveren.app.ui.webview.WebViewComponentImpl
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.navigator.NavigationConstants
import com.dalveren.web.sdk.bridge.internal.BridgeJson
import com.dalveren.webpopup.WebPopupActivity

class WebCaptchaPopupActivity : WebPopupActivity(), ValueProvider<Any>, ActivityScope {

    lateinit var mComponent: WebPageComponent
    lateinit var mWebBridgeBuilder: BridgeJson.Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        val builder = WebViewComponentImpl.builder()
        builder.appUserComponent = ShopeeApplication.get(this).component
        builder.activityComponent = ActivityHolder(this, this)
        mComponent = builder.build()
        // The provider is reached through the component class, so this cast fails if mComponent is
        // ever built another way.
        mWebBridgeBuilder = (mComponent as WebViewComponentImpl).bridgeJsonHandlerProvider.get()
        // super.onCreate runs after both fields are set, so anything it triggers that needs
        // mComponent or mWebBridgeBuilder finds them ready.
        super.onCreate(savedInstanceState)
    }

    override fun get(): Any = mComponent

    override fun register(presenter: ScreenPresenter<*>?) {
        // do nothing.
    }

    override fun unregister(presenter: ScreenPresenter<*>?) {
        // do nothing.
    }

    override fun createWebBridge(): BridgeJson {
        val handler = ShopeeApplication.get()
        val userAccountEventBus = handler.component.constantsHolder()

        // IS_USE_EVENT_BUS is read from the JSON in the PUSH_DATA_KEY extra, or from the default
        // params when that extra is absent; a missing key yields false.
        val isUseEventBus: Boolean = JsonParser.parseString(
            if (intent.hasExtra("PUSH_DATA_KEY")) {
                intent.getStringExtra("PUSH_DATA_KEY")
            } else {
                NavigationConstants.DEFAULT_PARAMS
            }
        )
            .asJsonObject["IS_USE_EVENT_BUS"]
            ?.asBoolean
            ?: false

        mWebBridgeBuilder.bridge(
            CaptchaPopWebViewModule(
                this,
                userAccountEventBus,
                isUseEventBus
            )
        )

        return mWebBridgeBuilder.build()
    }
}
