package com.dalveren.app.web.bridge.modules.loading

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.app.web.bridge.BaseBridgeModule

class ShowWebviewLoadingModule(context: Context) : BaseBridgeModule(context) {
    override val handlerName: String?
        get() = "showWebviewLoading"

    override fun onBridgeCalled(data: Any?) {
        webView?.showLoading()
        // Reports success even when webView is null and no loading was shown.
        callback?.succeed(ApiResponse.emptySuccess().toJsonObject())
    }

    override fun onDestroy() {
    }
}
