/*
 * Gives a file handler for the name "log" inside the shared FileStorage, kept as internal private
 * storage.
 */
package com.dalveren.app.application;

import com.dalveren.addon.file.BaseFileHandler;
import com.dalveren.addon.file.impl.StorageBackedFile;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.data.SharingMode;

import java.util.Objects;

import javax.inject.Provider;

public final class FileLoggerProvider implements Provider<BaseFileHandler> {
    public final ApplicationComponent appModule;
    public final Provider<FileStorage> fileStorageProvider;

    public FileLoggerProvider(ApplicationComponent applicationComponent, Provider<FileStorage> provider) {
        this.appModule = applicationComponent;
        this.fileStorageProvider = provider;
    }

    @Override
    public final BaseFileHandler get() {
        ApplicationComponent applicationComponent = this.appModule;
        FileStorage fileStorage = (this).fileStorageProvider.get();
        // The storage is fetched before this check, so a null component fails only after the
        // FileStorage provider has already run.
        Objects.requireNonNull(applicationComponent);

        // InternalPrivate is given false. A new handler is made on each call, but all of them
        // point at the same "log" name in the same storage.
        return new StorageBackedFile(fileStorage, "log", new SharingMode.InternalPrivate(false));
    }
}
