/*
 * Registers the share feature with React Native. The package contributes one native module,
 * RNShareModule, built from the provider held by the given ShareHelper, and no view managers.
 */
package com.dalveren.addon.share

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.share.bridge.react.RNShareModule

class ShareReactPackage(val provider: ShareHelper) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RNShareModule(reactContext, provider.provider))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
