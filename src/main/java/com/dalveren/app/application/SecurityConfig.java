package com.dalveren.app.application;

import com.dalveren.app.util.FeatureToggleManager;

/**
 * The app-level security switches that the HTTP clients read when they are built: certificate
 * pinning comes from the server's feature toggles.
 */
public class SecurityConfig {
    public static final String CERT_PINNING = "enable_cert_pinning";

    public final FeatureToggleManager featureToggleManager;

    public SecurityConfig(FeatureToggleManager featureToggleManager) {
        this.featureToggleManager = featureToggleManager;
    }

    /**
     * Off unless the server's toggle turns it on.
     */
    public boolean certPinningEnabled() {
        return featureToggleManager != null && featureToggleManager.isEnabled(CERT_PINNING, false);
    }
}
