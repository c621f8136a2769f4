package com.dalveren.pluginaccount.di;

import com.dalveren.sdk.ui.LoadingDialog;

import javax.inject.Provider;

/**
 * Builds the loading dialog shown over the module's activity.
 */
public final class LoadingDialogProvider implements Provider<LoadingDialog> {
    public final ActivityModule module;

    public LoadingDialogProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public LoadingDialog get() {
        return new LoadingDialog(module.activity);
    }
}
