package com.dalveren.addon.biometricauth

import android.content.Context
import com.dalveren.app.web2.bridge.biometricauth.BiometricStoreValueBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The biometric auth add-on's web bridge, on an API bound to the page's activity.
 */
class BiometricAuthBridge(private val api: BiometricAuthApi, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(BiometricStoreValueBridge(context, api))
}
