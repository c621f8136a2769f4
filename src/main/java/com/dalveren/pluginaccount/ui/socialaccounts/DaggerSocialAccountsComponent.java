/*
 * Holds the social-accounts screen's dependency graph. The constructor stores the parent
 * AccountFacadeComponent and wraps the activity, analytics tracker and loading dialog providers
 * from the ActivityModule in DoubleCheck. After the first get(), each of these returns the same
 * instance for this component's lifetime. The class has no builder and no injection method, so it
 * is created through its public constructor.
 */
package com.dalveren.pluginaccount.ui.socialaccounts;

import android.app.Activity;

import com.dalveren.pluginaccount.di.AccountFacadeComponent;
import com.dalveren.pluginaccount.di.ActivityModule;
import com.dalveren.pluginaccount.di.ActivityProvider;
import com.dalveren.pluginaccount.di.LoadingDialogProvider;
import com.dalveren.pluginaccount.di.TrackingInfoProvider;
import com.dalveren.pluginaccount.tracking.AnalyticsTracker;
import com.dalveren.sdk.ui.LoadingDialog;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class DaggerSocialAccountsComponent implements SocialAccountsComponent
{
    public final AccountFacadeComponent component;
    public Provider<Activity> activityProvider;
    public Provider<LoadingDialog> sdkUiProvider;
    public Provider<AnalyticsTracker> trackingProvider;

    public DaggerSocialAccountsComponent(ActivityModule module, AccountFacadeComponent component)
    {
        this.component = component;
        this.activityProvider = DoubleCheck.provider(new ActivityProvider(module));
        this.trackingProvider = DoubleCheck.provider(new TrackingInfoProvider(module));
        this.sdkUiProvider = DoubleCheck.provider(new LoadingDialogProvider(module));
    }
}
