package com.dalveren.addon.coinanimation

import android.view.View
import com.dalveren.addon.coinanimation.bridge.react.RNCoinAnimationModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The coin animation add-on's React module.
 */
class CoinAnimationPackage(private val addon: CoinAnimationBase) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNCoinAnimationModule(reactContext, addon.provider))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
