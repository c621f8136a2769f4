/*
 * Builds the dependency graph for the username-editing screen. The builder needs an ActivityModule
 * and an AccountFacadeComponent before build. The constructor wraps three module-backed providers
 * in DoubleCheck, so each yields one shared instance per component. inject then fills the
 * activity's fields from those providers and from the parent component. The event bus, API service
 * and navigator are fetched from the parent on every call and checked with requireNonNull, so a
 * parent that returns null fails at injection time rather than when the screen first uses the
 * dependency.
 */
package com.dalveren.pluginaccount.ui.editprofile;

import android.app.Activity;

import com.dalveren.pluginaccount.di.AccountFacadeComponent;
import com.dalveren.pluginaccount.di.ActivityModule;
import com.dalveren.pluginaccount.di.ActivityProvider;
import com.dalveren.pluginaccount.di.LoadingDialogProvider;
import com.dalveren.pluginaccount.di.TrackingInfoProvider;
import com.dalveren.pluginaccount.domain.interactor.ChangeUsernameInteractor;
import com.dalveren.pluginaccount.domain.interactor.CheckUsernameInteractor;
import com.dalveren.pluginaccount.event.EventBusSender;
import com.dalveren.pluginaccount.network.http.api.AccountApi;
import com.dalveren.pluginaccount.tracking.AnalyticsTracker;
import com.dalveren.pluginaccount.ui.editprofile.tracking.EditProfileTracking;
import com.dalveren.pluginaccount.ui.editprofile.username.EditUsernameActivity;
import com.dalveren.pluginaccount.ui.editprofile.username.EditUsernamePresenter;
import com.dalveren.sdk.ui.LoadingDialog;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class DaggerEditProfileComponent implements EditProfileComponent
{
    /**
     * Parent graph; it is queried on every factory or inject call, and its results are never
     * stored here.
     */
    public final AccountFacadeComponent component;
    public Provider<Activity> activityProvider;
    public Provider<LoadingDialog> sdkUiProvider;
    /**
     * Memoized, so every EditProfileTracking made by createTracking shares one AnalyticsTracker.
     */
    public Provider<AnalyticsTracker> trackingProvider;

    public DaggerEditProfileComponent(ActivityModule module, AccountFacadeComponent component)
    {
        this.component = component;
        // DoubleCheck.provider calls the wrapped provider on the first get() and returns that same
        // instance afterwards, so repeated inject calls on one component hand out one
        // LoadingDialog.
        this.activityProvider = DoubleCheck.provider(new ActivityProvider(module));
        this.trackingProvider = DoubleCheck.provider(new TrackingInfoProvider(module));
        this.sdkUiProvider = DoubleCheck.provider(new LoadingDialogProvider(module));
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Builds a new CheckUsernameInteractor on each call, so none of its state carries over between
     * callers.
     */
    public final CheckUsernameInteractor createInteractor()
    {
        EventBusSender eventManager = this.component.getEventManager();
        Objects.requireNonNull(eventManager, "Cannot return null from a non-@Nullable component method");
        AccountApi apiService = this.component.getApiService();
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
        return new CheckUsernameInteractor(eventManager, apiService);
    }

    /**
     * A new wrapper is made each time, but the tracker inside it is the memoized one.
     */
    public final EditProfileTracking createTracking() {
        return new EditProfileTracking(this.trackingProvider.get());
    }

    /**
     * Members injection of the username page: its presenter (with its own change-username
     * interactor), navigator, event bus, the memoized loading dialog and a tracking object.
     */
    @Override
    public void inject(EditUsernameActivity activity) {
        EventBusSender eventManager = this.component.getEventManager();
        Objects.requireNonNull(eventManager, "Cannot return null from a non-@Nullable component method");
        AccountApi apiService = this.component.getApiService();
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
        // The presenter, its ChangeUsernameInteractor and the activity's accountEventBus all
        // receive the single event bus fetched above, so events posted by one reach listeners
        // registered through the others.
        activity.editUsernamePresenter = new EditUsernamePresenter(eventManager, new ChangeUsernameInteractor(eventManager, apiService));
        activity.navigator = Objects.requireNonNull(this.component.getNavigator(), "Cannot return null from a non-@Nullable component method");
        activity.accountEventBus = eventManager;
        activity.loadingProgress = this.sdkUiProvider.get();
        activity.trackingSession = createTracking();
    }

    /**
     * Its fields are public and have no setters, so both must be assigned directly before build is
     * called.
     */
    public static final class Builder
    {
        public AccountFacadeComponent component;
        public ActivityModule module;

        public Builder()
        {
        }

        public EditProfileComponent build()
        {
            // Each required input is passed with its class before construction.
            MediaHelper.checkBuilderRequirement(this.module, ActivityModule.class);
            MediaHelper.checkBuilderRequirement(this.component, AccountFacadeComponent.class);
            return new DaggerEditProfileComponent(this.module, this.component);
        }
    }
}
