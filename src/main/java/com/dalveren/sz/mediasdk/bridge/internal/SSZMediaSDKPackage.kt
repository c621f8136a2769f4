/*
 * Hands React Native a single native module, SSZMediaSDKRNModule, built with the application
 * context.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.ArrayList

class SSZMediaSDKPackage : ReactPackage {
    override fun createNativeModules(reactAppContext: ReactApplicationContext): List<NativeModule> =
        mutableListOf<NativeModule>(SSZMediaSDKRNModule(reactAppContext))

    /**
     * An empty list, so this package adds no native view managers.
     */
    override fun createViewManagers(reactAppContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return ArrayList()
    }
}
