/*
 * Hosts a React Native page inside an Android activity by getting a Dagger SDK component,
 * injecting this object's public fields, and passing UI, helper and lifecycle calls to a
 * ReactTabHelper. The constructor prefers a component supplied by the activity through
 * ValueProvider. Otherwise it builds a DaggerSdkComponent from the application's ReactAppComponent
 * and an ActivityHolder that wraps the activity and this host. Lifecycle callbacks reach the tab
 * helper first, then each registered ScreenPresenter in the order it was added. Permission
 * requests and results go through the injected PermissionsService, using the helper's activity as
 * context.
 */
package com.dalveren.app.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.sdk.dagger2.DaggerSdkComponent;
import com.dalveren.app.sdk.dagger2.SdkComponent;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.home.react.ReactTabHelper;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.sdk.modules.ui.react.ReactUiBridge;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReactPageHost implements ReactUiBridge, ActivityScope {
    public dagger.Lazy<ActivityLifecycleTracker> baseProvider;
    public List<ScreenPresenter> lifecycleListeners = new ArrayList<>();
    public PermissionsService permissionManager;
    public dagger.Lazy<ReactInstanceManager> reactInstanceManager;
    public ReactTabHelper reactTabController;

    public ReactPageHost(Activity activity) {
        ReactAppComponent appSession;
        com.dalveren.app.sdk.dagger2.SdkComponent component = null;
        // Reuse the component the activity provides, if any
        if (activity instanceof ValueProvider) {
            ValueProvider provider = (ValueProvider) activity;
            if (provider.get() instanceof com.dalveren.app.sdk.dagger2.SdkComponent) {
                component = (com.dalveren.app.sdk.dagger2.SdkComponent) provider.get();
            }
        }
        if (component == null) {
            // Throws NullPointerException on the next line if the application component has not
            // been set yet.
            appSession = ReactApplication.get().component;
            Objects.requireNonNull(appSession);
            ActivityHolder activityHolder = new ActivityHolder(activity, this);
            MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
            MediaHelper.checkBuilderRequirement(appSession, ReactAppComponent.class);
            component = new DaggerSdkComponent(activityHolder, appSession, null);
        }
        // Fills baseProvider, reactInstanceManager and permissionManager; it must run before the
        // helper is built, because the next line reads two of those fields.
        component.injectSdk(this);
        // Calling baseProvider.get() here resolves the lazy lifecycle tracker straight away.
        reactTabController = new ReactTabHelper(activity, reactInstanceManager, component, baseProvider.get());
    }

    @Override
    public void addListener(ScreenPresenter listener) {
        // Adding does no duplicate check, so a presenter added twice gets every lifecycle callback
        // twice.
        List<ScreenPresenter> lifecycleListeners = this.lifecycleListeners;
        if (lifecycleListeners != null) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void requestPermissions(List<String> permissions, String description, Object callback) {
        // The callback must be a PermissionsService.PermissionResultCallback, or the cast throws
        // ClassCastException; the request carries the description, a null second argument and the
        // permission list.
        permissionManager.requestPermissionsFromActivity(getContext(), new PermissionRequest3(description, null, permissions), (PermissionsService.PermissionResultCallback) callback);
    }

    @Override
    public void setReactTabView(View view) {
        // Any view that is not a ReactTabView fails the cast with ClassCastException.
        reactTabController.reactTabView = (ReactTabView) view;
    }

    @Override
    public void putHelper(String key, Object value) {
        // Values must be BaseHelper instances for the cast to succeed.
        reactTabController.helpers.put(key, (BaseHelper) value);
    }

    @Override
    public Activity getContext() {
        return reactTabController.getContext();
    }

    @Override
    public Object getHelper(String key) {
        return reactTabController.helpers.get(key);
    }

    @Override
    public int getReactTag() {
        return reactTabController.getReactTag();
    }

    /**
     * Returns the tab helper itself, so callers reach it through the bridge interface.
     */
    @Override
    public Object getShopeeHost() {
        return reactTabController;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarding is skipped when the lazy instance manager yields null.
        if (reactTabController.reactInstanceManager.get() != null) {
            reactTabController.reactInstanceManager.get().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The helper is torn down before the presenters are notified.
        reactTabController.onDestroy();
        for (ScreenPresenter listener : lifecycleListeners) {
            listener.onDestroy();
        }
    }

    @Override
    public void onPause() {
        reactTabController.onPause();
        for (ScreenPresenter listener : lifecycleListeners) {
            listener.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        permissionManager.onRequestPermissionsResult(getContext(), requestCode, permissions, results);
    }

    @Override
    public void onResume() {
        reactTabController.onResume();
        // The permission service is given the activity again on every resume, after the helper
        // resumes and before presenters run.
        permissionManager.init(getContext());
        for (ScreenPresenter listener : lifecycleListeners) {
            listener.onResume();
        }
    }

    @Override
    public void removeListener(ScreenPresenter listener) {
        List<ScreenPresenter> lifecycleListeners = this.lifecycleListeners;
        if (lifecycleListeners != null) {
            // List.remove drops only the first matching entry, so a presenter added twice still
            // gets callbacks once.
            lifecycleListeners.remove(listener);
        }
    }
}
