/*
 * Every get builds a new FilePickerImpl bound to the application's componentContext. A null
 * component throws NullPointerException when its application field is read.
 */
package com.dalveren.app.application;

import com.dalveren.addon.filepicker.impl.FilePickerImpl;

import javax.inject.Provider;

public final class FilePickerProvider implements Provider {
    public final ApplicationComponent appModule;

    public FilePickerProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;

        return new FilePickerImpl(applicationComponent.application.componentContext);
    }
}
