package com.dalveren.pluginaccount.ui.setting.language;

import android.app.Activity;

import com.dalveren.pluginaccount.di.AccountFacadeComponent;
import com.dalveren.pluginaccount.di.ActivityModule;
import com.dalveren.pluginaccount.di.ActivityProvider;
import com.dalveren.pluginaccount.di.LoadingDialogProvider;
import com.dalveren.pluginaccount.di.TrackingInfoProvider;
import com.dalveren.pluginaccount.tracking.AnalyticsTracker;
import com.dalveren.sdk.ui.LoadingDialog;
import com.dalveren.sz.szthreadkit.MediaHelper;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Hand-wired component for the language setting screen: the activity, tracker and loading dialog
 * come from the ActivityModule, one instance each per component.
 */
public final class DaggerLanguageSettingComponent implements LanguageSettingComponent {
    public final AccountFacadeComponent mainComponent;
    public Provider<Activity> activityProvider;
    public Provider<AnalyticsTracker> trackingProvider;
    public Provider<LoadingDialog> loadingProgressProvider;

    public DaggerLanguageSettingComponent(ActivityModule module, AccountFacadeComponent mainComponent) {
        this.mainComponent = mainComponent;
        this.activityProvider = DoubleCheck.provider(new ActivityProvider(module));
        this.trackingProvider = DoubleCheck.provider(new TrackingInfoProvider(module));
        this.loadingProgressProvider = DoubleCheck.provider(new LoadingDialogProvider(module));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ActivityModule activityModule;
        public AccountFacadeComponent mainComponent;

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder mainComponent(AccountFacadeComponent mainComponent) {
            this.mainComponent = mainComponent;
            return this;
        }

        public LanguageSettingComponent build() {
            MediaHelper.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            MediaHelper.checkBuilderRequirement(this.mainComponent, AccountFacadeComponent.class);
            return new DaggerLanguageSettingComponent(this.activityModule, this.mainComponent);
        }
    }
}
