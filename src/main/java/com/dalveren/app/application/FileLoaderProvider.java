/*
 * Each get wraps a fresh FileLoader in a new FileLoaderImpl. The application component only has to
 * be non-null, or NullPointerException is thrown before anything is built.
 */
package com.dalveren.app.application;

import com.dalveren.addon.fileloader.impl.FileLoaderImpl;
import com.dalveren.app.react.modules.app.fileloader.FileLoader;

import java.util.Objects;

import javax.inject.Provider;

public final class FileLoaderProvider implements Provider {
    public final ApplicationComponent appModule;

    public FileLoaderProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        return new FileLoaderImpl(new FileLoader());
    }
}
