package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity's shadow container, under the name some components use for ShadowContainerProvider.
 */
public final class MaterialTabHelperProvider implements Provider {
    public final Provider delegate;

    public MaterialTabHelperProvider(ActivityHolder activityHolder) {
        this.delegate = new ShadowContainerProvider(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
