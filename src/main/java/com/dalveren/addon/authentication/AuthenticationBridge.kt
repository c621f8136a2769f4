package com.dalveren.addon.authentication

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The authentication add-on offers no web bridge; only React pages sign in through it.
 */
class AuthenticationBridge(private val module: AuthenticationModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = emptyList()
}
