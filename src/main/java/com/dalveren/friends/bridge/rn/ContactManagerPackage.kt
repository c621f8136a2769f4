/*
 * Registers two native modules with React Native: ContactManagerModule and FriendsToggleModule,
 * both built on the same application context. The package provides no view managers.
 */
package com.dalveren.friends.bridge.rn

import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class ContactManagerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(
                ContactManagerModule(reactContext),
                FriendsToggleModule(reactContext)
        )
    }

    /**
     * Returning an empty mutable list means this package contributes no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }

}
