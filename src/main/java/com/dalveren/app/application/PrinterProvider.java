package com.dalveren.app.application;

import com.dalveren.addon.printer.Printer;
import com.dalveren.addon.printer.impl.PrinterAdapter;
import com.dalveren.addon.printer.impl.PrinterImpl;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class PrinterProvider implements Provider<Printer> {
    public final ApplicationComponent module;

    public PrinterProvider(ApplicationComponent module) {
        this.module = module;
    }

    @Override
    public Printer get() {
        ApplicationComponent module = this.module;
        Objects.requireNonNull(module);
        // Every call wraps a fresh PrinterImpl in a PrinterAdapter. Callers see only the Printer
        // type.
        return new PrinterAdapter(new PrinterImpl());
    }
}
