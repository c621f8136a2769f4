/*
 * Plugs logging into React Native. The package adds no view managers and exactly one native
 * module, an RNLoggerModule built for each React context from the config's base context and
 * logger. Every JavaScript log call therefore reaches the logger held by the config.
 */
package com.dalveren.addon.logger

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.logger.bridge.react.RNLoggerModule

class LoggerReactPackage(private val config: LoggerConfig) : ReactPackage {

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        return emptyList()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(
            RNLoggerModule(
                context = reactContext,
                baseContext = config.baseContext,
                logger = config.logger
            )
        )
    }
}
