/*
 * Supplies the printer addon config, requiring a non-null component that it otherwise ignores. No
 * state is kept between calls.
 */
package com.dalveren.app.application;

import com.dalveren.addon.printer.PrinterConfig;
import com.dalveren.addon.printer.impl.PrinterImpl;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class PrinterProvider implements Provider<PrinterConfig> {
    public final ApplicationComponent module;

    public PrinterProvider(ApplicationComponent module) {
        this.module = module;
    }

    @Override
    public PrinterConfig get() {
        ApplicationComponent module = this.module;
        Objects.requireNonNull(module);
        // Every call wraps a fresh PrinterImpl in a PrinterConfig.
        return new PrinterConfig(new PrinterImpl());
    }
}
