/*
 * Opens an in-app path that a page asks for, through the injected AppPathHelper. It can first make
 * the current page container transparent, and afterwards close the current screen.
 */
package com.dalveren.app.web2.bridge.navigate

import android.app.Activity
import android.content.Context
import com.dalveren.app.ui.webview.WebPageComponent
import com.dalveren.app.ui.webview.WebPageContainer
import com.dalveren.app.util.AppPathHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateAppPathRequest
import javax.inject.Inject

class NavigateAppPathBridge(context: Context) : BridgeModule<NavigateAppPathRequest, Void>(
    context,
    NavigateAppPathRequest::class.java,
    Void::class.java
) {

    init {
        ((context as ValueProvider<*>).get() as WebPageComponent).injectNavigateModule(this)
    }

    /**
     * Must be set before the first bridge call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appPathHelper: AppPathHelper

    override fun onBridgeCalled(request: NavigateAppPathRequest?) {
        request?.let {
            // Transparency is set before navigating, and only when the context is a
            // WebPageContainer; with any other context the flag has no effect.
            if (it.isTransparentPopup) {
                val webPageContainer = context as? WebPageContainer
                webPageContainer?.setTransparent(true)
            }
            appPathHelper.navigate(it.path, it.params, it.isPopSelf)
            if (it.isPopSelf) {
                val activity = context as? Activity
                // Zero animations let the current screen close without a transition, after the new
                // path has been opened.
                activity?.overridePendingTransition(0, 0)
                activity?.finish()
            }
        }
    }

    private val navigateAppPathName: String
        get() = "navigateAppPath"

    override fun getModuleName(): String {
        return navigateAppPathName
    }
}
