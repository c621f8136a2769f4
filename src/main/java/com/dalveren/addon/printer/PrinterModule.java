/*
 * Supplies the web bridge modules for printing. Each call to getModules builds a one-element list
 * holding a new PrintDocumentBridge, wired to the stored context and the printer controller taken
 * from the config.
 */
package com.dalveren.addon.printer;

import android.content.Context;

import com.dalveren.addon.printer.bridge.web.PrintDocumentBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

public final class PrinterModule extends BridgeModuleProvider {

    public final PrinterConfig printerProvider;
    public final Context context;

    public PrinterModule(PrinterConfig printerProvider, Context context) {
        this.printerProvider = printerProvider;
        this.context = context;
    }

    @Override
    public List<BridgeModule<?, ?>> getModules() {
        // Kotlin's listOf yields a read-only list.
        return kotlin.collections.CollectionsKt.listOf(
            new PrintDocumentBridge(
                context,
                printerProvider.printerController)
        );
    }
}
