package com.dalveren.app.application;

import android.content.SharedPreferences;

import com.dalveren.app.util.FeatureToggleManager;

/**
 * The app-level switches that the lifecycle listeners read when the app starts and goes to the
 * background: the server's feature toggles for on/off switches, and the "feature_config"
 * preferences for values.
 */
public class FeatureConfig {
    public static final String PREFS_NAME = "feature_config";
    public static final String STACK_MANAGER = "enable_stack_manager";
    public static final String SELF_KILL_INTERVAL = "self_kill_interval";
    public static final String PLUGIN_ACCOUNT_EDIT_PROFILE = "use_plugin_account_edit_profile";
    public static final String INTERCEPT_LOGIN = "intercept_new_account_login";

    public final FeatureToggleManager featureToggleManager;

    public FeatureConfig(FeatureToggleManager featureToggleManager) {
        this.featureToggleManager = featureToggleManager;
    }

    /**
     * Off unless the server's toggle turns it on.
     */
    public boolean enableStackManager() {
        return featureToggleManager != null && featureToggleManager.isEnabled(STACK_MANAGER, false);
    }

    /**
     * Whether the profile is edited on the account plug-in's page; off unless the server's toggle
     * turns it on.
     */
    public boolean isUsePluginAccountEditProfile() {
        return featureToggleManager != null && featureToggleManager.isEnabled(PLUGIN_ACCOUNT_EDIT_PROFILE, false);
    }

    /**
     * Whether a Google login that created a new account is handed to the sign-up screens
     * (GOOGLE_INTERCEPT_LOGIN) instead of finishing the login; off unless the server's toggle turns
     * it on.
     */
    public boolean isInterceptEnabled() {
        return featureToggleManager != null && featureToggleManager.isEnabled(INTERCEPT_LOGIN, false);
    }

    /**
     * Seconds in the background after which the process ends itself; -1 (the default) or any
     * value of 0 or less means never.
     */
    public long selfKillInterval() {
        SharedPreferences prefs = MainApplication.getPreferences(PREFS_NAME);
        return prefs == null ? -1 : prefs.getLong(SELF_KILL_INTERVAL, -1);
    }
}
