/*
 * Exposes one native module, built from the given object's provider, to React Native, and
 * registers no view managers.
 */
package com.dalveren.addon.application

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.application.bridge.react.RNApplicationModule
import java.util.Collections

class ApplicationPackage(val data: ApplicationModule2): ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // Each call builds a new module, and every module built this way shares the provider held
        // by data.
        return Collections.singletonList<NativeModule>(RNApplicationModule(reactContext, data.provider))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }
}
