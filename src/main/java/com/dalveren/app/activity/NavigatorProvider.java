package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity graph's Navigator, under the name some components use for MainAppProvider.
 */
public final class NavigatorProvider implements Provider {
    public final Provider delegate;

    public NavigatorProvider(ActivityHolder activityHolder) {
        this.delegate = new MainAppProvider(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
