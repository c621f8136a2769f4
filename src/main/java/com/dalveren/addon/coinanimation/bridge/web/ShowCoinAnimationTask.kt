package com.dalveren.addon.coinanimation.bridge.web

import android.app.Activity
import com.dalveren.addon.coinanimation.proto.CoinAnimationCallback
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import com.dalveren.addon.coinanimation.proto.legacy.WebCoinAnimationResponse

/**
 * Shows the animation for a web page on the UI thread. Like the React module, success is sent
 * from onAnimationEnd, and an exception from showing sends an error with its message.
 */
class ShowCoinAnimationTask(
    private val activity: Activity,
    private val bridge: CoinAnimationWebBridge,
    private val request: CoinAnimationRequest
) : Runnable {
    override fun run() {
        try {
            bridge.provider.showInActivity(activity, request.currentCoins, request.coinsToAdd, object : CoinAnimationCallback {
                override fun onAnimationEnd() {
                    bridge.sendResponse(WebCoinAnimationResponse(0, 0, null))
                }

                override fun onAnimationStart() {
                    // nothing to do
                }
            })
        } catch (e: Exception) {
            bridge.sendResponse(WebCoinAnimationResponse(1, 1, e.message ?: ""))
        }
    }
}
