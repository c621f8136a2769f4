package com.dalveren.addon.progress

import android.app.Activity
import android.content.Context
import com.dalveren.addon.progress.bridge.web.HideLoadingBridge
import com.dalveren.addon.progress.bridge.web.ShowLoadingBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The loading add-on's web bridges; both drive the one overlay of the page's activity.
 */
class ProgressBridge(private val module: ProgressModule, private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> {
        val controller = module.factory.create(context as Activity)
        return listOf(ShowLoadingBridge(context, controller), HideLoadingBridge(context, controller))
    }
}
