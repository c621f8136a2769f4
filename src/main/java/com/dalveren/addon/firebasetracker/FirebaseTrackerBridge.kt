package com.dalveren.addon.firebasetracker

import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The analytics tracker add-on has no web bridge: web pages track through their own analytics.
 */
class FirebaseTrackerBridge : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = emptyList()
}
