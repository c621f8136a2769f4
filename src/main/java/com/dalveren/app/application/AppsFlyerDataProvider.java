/*
 * Each get call wraps the app's private preferences file, named by the string below, in a new
 * AttributionDataStore.
 */
package com.dalveren.app.application;

import android.content.SharedPreferences;

import com.dalveren.app.react.modules.app.data.AttributionDataStore;

import javax.inject.Provider;

public final class AppsFlyerDataProvider implements Provider {
    public final ApplicationComponent appModule;

    public AppsFlyerDataProvider(ApplicationComponent applicationComponent) {
        this.appModule = applicationComponent;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        // Mode 0 is Context.MODE_PRIVATE. Android returns the same preferences object for the same
        // name, so every store built here shares one file.
        SharedPreferences sharedPreferences = applicationComponent.application.getSharedPreferences("AppsFlyer", 0);
        return new AttributionDataStore(sharedPreferences);
    }
}
