package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.react.modules.base.ReactModuleRegistry;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.ui.home.react.ReactTabView;

/**
 * Activity component that also receives ReactTabView tab events and React lifecycle callbacks.
 */
public interface SdkComponent extends ActivityComponent, ReactTabView.Injector, ReactModuleRegistry {

    /**
     * Fills the injectable fields of a ReactPageHost.
     */
    void injectSdk(ReactPageHost reactPageHost);

    /** Fills what a chat page's helpers share (navigation, scope, settings, tracking, user, files). */
    void injectHelper(com.dalveren.app.helper.ChatHelper helper);
}
