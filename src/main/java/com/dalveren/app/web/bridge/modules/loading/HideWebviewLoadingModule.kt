/*
 * Bridge handler registered as hideWebviewLoading. It hides the web view's loading indicator, then
 * answers with an empty success response. It skips either step silently when the web view or the
 * callback is null.
 */
package com.dalveren.app.web.bridge.modules.loading

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.app.web.bridge.BaseBridgeModule

class HideWebviewLoadingModule(context: Context) : BaseBridgeModule(context) {
    override fun getHandlerName(): String? = "hideWebviewLoading"

    override fun onBridgeCalled(data: Any?) {
        // Hides the indicator before the success reply, so the caller hears back only after the
        // hide call has run.
        webView?.hideLoading()
        callback?.succeed(ApiResponse.emptySuccess<Any>().toJsonObject())
    }

    override fun onDestroy() {
    }
}
