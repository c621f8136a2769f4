/*
 * Hands out the process-wide FileManager.instance rather than a new object, so every caller shares
 * one manager.
 */
package com.dalveren.app.application;

import com.dalveren.app.manager.file.FileManager;

import java.util.Objects;

import javax.inject.Provider;

public final class FileManagerProvider implements Provider {
    public final ApplicationComponent appModule;

    public FileManagerProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        FileManager fileManager = FileManager.instance;
        // If the singleton has not been set yet when the provider is asked, this throws
        // NullPointerException with this message.
        Objects.requireNonNull(fileManager, "Cannot return null from a non-@Nullable @Provides method");
        return fileManager;
    }
}
