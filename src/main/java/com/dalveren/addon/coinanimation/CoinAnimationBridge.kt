package com.dalveren.addon.coinanimation

import android.content.Context
import com.dalveren.addon.coinanimation.bridge.web.CoinAnimationWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The coin animation add-on's web bridge.
 */
class CoinAnimationBridge(private val module: CoinAnimationBase, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(CoinAnimationWebBridge(context, module.provider))
}
