/*
 * Registers the digital-signature bridge with React Native. Each createNativeModules call builds a
 * new RNDigitalSignatureModule around the component's provider, and the package supplies no view
 * managers.
 */
package com.dalveren.addon.digitalsignature

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.digitalsignature.bridge.react.RNDigitalSignatureModule

class DigitalSignaturePackage(internal val component: DigitalSignatureComponent) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        RNDigitalSignatureModule(reactContext, component.provider)
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> = emptyList()
}
