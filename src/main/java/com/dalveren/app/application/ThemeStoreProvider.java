/*
 * Each get wraps the private preferences file theme_config_store in a new ThemeStore. Mode 0 is
 * MODE_PRIVATE, so every store built here reads and writes that same file.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.theme.ThemeStore;

import javax.inject.Provider;

public final class ThemeStoreProvider implements Provider {
    public final ApplicationComponent appModule;

    public ThemeStoreProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;

        return new ThemeStore(applicationComponent.application.getSharedPreferences("theme_config_store", 0));
    }
}
