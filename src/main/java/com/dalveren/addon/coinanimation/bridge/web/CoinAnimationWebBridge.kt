/*
 * Serves the web bridge call showCoinCollectAnimation. It answers null or empty requests with a
 * WebCoinAnimationResponse that carries an error message. Otherwise it posts a
 * ShowCoinAnimationTask to the UI thread of the hosting Activity, with this bridge and the
 * request.
 */
package com.dalveren.addon.coinanimation.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.coinanimation.CoinAnimationProvider
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import com.dalveren.addon.coinanimation.proto.legacy.WebCoinAnimationResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class CoinAnimationWebBridge(ctx: Context, val provider: CoinAnimationProvider) :
    BridgeModule<CoinAnimationRequest, WebCoinAnimationResponse>(ctx, CoinAnimationRequest::class.java, WebCoinAnimationResponse::class.java) {

    override fun getModuleName(): String = "showCoinCollectAnimation"

    override fun onBridgeCalled(model: CoinAnimationRequest?) {
        val request = model as CoinAnimationRequest?
        if (request == null) {
            sendResponse(WebCoinAnimationResponse(1, 1, "Request must not be null"))
            return
        }
        if (request.isNothingToAdd()) {
            sendResponse(WebCoinAnimationResponse(1, 1, "Coins to add should be more than 0"))
            return
        }
        (context as? Activity)?.also {
            it.runOnUiThread(ShowCoinAnimationTask(it, this, request))
        }
    }
}
