package com.dalveren.addon.bitracker

import android.content.Context
import com.dalveren.addon.bitracker.bridge.web.AutoPvBridge
import com.dalveren.addon.bitracker.bridge.web.TrackBiEventBridge
import com.dalveren.addon.bitracker.bridge.web.TrackPerformanceBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The tracking add-on's web bridges: page views, events and performance records.
 */
class BiTrackerBridge(private val module: BiTrackerModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(
        AutoPvBridge(context, module.provider),
        TrackBiEventBridge(context, module.provider),
        TrackPerformanceBridge(context, module.provider)
    )
}
