package com.dalveren.addon.userinfo

import android.content.Context
import com.dalveren.addon.userinfo.bridge.web.HasPasswordBridge
import com.dalveren.addon.userinfo.bridge.web.IsLoggedInBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * The user info add-on's web bridges; they read the registered UserInfoProvider.
 */
class UserInfoBridge(private val context: Context) : BridgeModuleProvider() {
    override fun getModules(): List<BridgeModule<*, *>> = listOf(IsLoggedInBridge(context), HasPasswordBridge(context))
}
