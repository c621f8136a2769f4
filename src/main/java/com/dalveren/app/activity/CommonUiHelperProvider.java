package com.dalveren.app.activity;

import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

/**
 * The activity's DialogHelper, under the name some components use for ChatPanelProvider.
 */
public final class CommonUiHelperProvider implements Provider {
    public final Provider delegate;

    public CommonUiHelperProvider(ActivityHolder activityHolder, Provider<EventBus> eventBusProvider) {
        this.delegate = new ChatPanelProvider(activityHolder, eventBusProvider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
