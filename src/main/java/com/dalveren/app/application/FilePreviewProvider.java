/*
 * Each get returns a new FilePreviewModule wired to the shared FilePreviewCallbacks.INSTANCE, so
 * every module reports to the same callbacks. The component is only null-checked.
 */
package com.dalveren.app.application;

import com.dalveren.addon.filepreview.FilePreviewModule;

import java.util.Objects;

import javax.inject.Provider;

public final class FilePreviewProvider implements Provider {
    public final ApplicationComponent appModule;

    public FilePreviewProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(this.appModule);
        return new FilePreviewModule(FilePreviewCallbacks.INSTANCE);
    }
}
