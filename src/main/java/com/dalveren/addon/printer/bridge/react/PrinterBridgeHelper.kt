/*
 * Turns a PrinterController into a BaseHelper by delegating every controller call to provider.
 */
package com.dalveren.addon.printer.bridge.react

import com.dalveren.addon.printer.PrinterController
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

class PrinterBridgeHelper(val provider: PrinterController) : BaseHelper(),
    PrinterController by provider
