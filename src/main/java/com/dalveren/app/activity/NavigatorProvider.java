package com.dalveren.app.activity;

import com.dalveren.app.util.Navigator;

import javax.inject.Provider;

/**
 * The activity graph's Navigator, under the name some components use for MainAppProvider.
 */
public final class NavigatorProvider implements Provider<Navigator> {
    public final Provider delegate;

    public NavigatorProvider(ActivityHolder activityHolder) {
        this.delegate = new MainAppProvider(activityHolder);
    }

    @Override
    public Navigator get() {
        return (Navigator) delegate.get();
    }
}
