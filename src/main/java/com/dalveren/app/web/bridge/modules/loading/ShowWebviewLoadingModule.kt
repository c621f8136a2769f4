/*
 * Bridge handler registered as showWebviewLoading. It shows the web view's loading indicator, then
 * answers with an empty success response. It skips either step silently when the web view or the
 * callback is null.
 */
package com.dalveren.app.web.bridge.modules.loading

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.app.web.bridge.BaseBridgeModule

class ShowWebviewLoadingModule(context: Context) : BaseBridgeModule(context) {
    override fun getHandlerName(): String? = "showWebviewLoading"

    override fun onBridgeCalled(data: Any?) {
        // Shows the indicator before the success reply, so the caller hears back only after the
        // show call has run.
        webView?.showLoading()
        callback?.succeed(ApiResponse.emptySuccess<Any>().toJsonObject())
    }

    override fun onDestroy() {
    }
}
