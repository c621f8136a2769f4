/*
 * Registers the custom-event bridge with React Native by building a single native module around
 * the provider from the supplied factory; it adds no view managers.
 */
package com.dalveren.addon.customeventfeatures

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.customeventfeatures.bridge.react.RNCustomEventFeaturesModule

class CustomEventFeaturesPackage(val factory: CustomEventFeaturesFactory) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // factory.provider() runs on every call, so each module built gets whatever the factory
        // returns at that moment.
        return listOf<NativeModule>(
            RNCustomEventFeaturesModule(reactContext, factory.provider())
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
