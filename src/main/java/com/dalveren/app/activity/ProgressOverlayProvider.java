package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity's LoadingOverlay, under the name some components use for CommonViewProvider.
 */
public final class ProgressOverlayProvider implements Provider {
    public final Provider delegate;

    public ProgressOverlayProvider(ActivityHolder activityHolder) {
        this.delegate = new CommonViewProvider(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
