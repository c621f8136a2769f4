package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity's scope, under the name some components use for ActivityContextProvider.
 */
public final class ImageLoaderProvider implements Provider {
    public final Provider delegate;

    public ImageLoaderProvider(ActivityHolder activityHolder) {
        this.delegate = new ActivityContextProvider(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
