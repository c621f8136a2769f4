/*
 * Registers the action sheet with React Native: no view managers, and one native module built from
 * the provider in the given config. The provider is read each time React Native asks the package
 * for its modules.
 */
package com.dalveren.addon.actionsheet

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.actionsheet.bridge.react.RNActionSheetModule

class ActionSheetPackage(
    private val config: ActionSheetConfig
) : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            RNActionSheetModule(reactContext, config.provider)
        )
    }
}
