/*
 * Registers printing with React Native: one native module, RNPrinterModule, which drives the
 * controller taken from the given PrinterConfig, and no view managers. The controller is read from
 * the config each time the modules are created.
 */
package com.dalveren.addon.printer

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.printer.bridge.react.RNPrinterModule

class PrinterPackage(
    private val printerComponent: PrinterConfig
) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(RNPrinterModule(reactContext, printerComponent.printerController))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
        emptyList()
}
