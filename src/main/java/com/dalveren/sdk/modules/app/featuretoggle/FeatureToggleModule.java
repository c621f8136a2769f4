package com.dalveren.sdk.modules.app.featuretoggle;

/** Answers whether a feature toggle of the host app is on. */
public interface FeatureToggleModule {
    boolean isFeatureOn(String featureName);
}
