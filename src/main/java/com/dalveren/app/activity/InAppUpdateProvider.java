/*
 * Builds an InAppManualUpdate for the supplied activity with the in-app update store, the
 * lifecycle tracker and the running app version. Unlike InAppUpdateHomeProvider it passes no page
 * label or boolean flag, and it creates a new object on each get.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.inappupdate.impl.InAppManualUpdate;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.Version;

import java.util.Objects;

import javax.inject.Provider;

public final class InAppUpdateProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Activity> activityProvider;

  public final Provider<InAppUpdateStore> storeProvider;

  public final Provider<? extends ActivityLifecycleTracker> baseProvider;

  public InAppUpdateProvider(ActivityHolder activityHolderParam,
      Provider<Activity> activityProviderParam, Provider<InAppUpdateStore> storeProviderParam,
      Provider<? extends ActivityLifecycleTracker> baseProviderParam) {
    this.activityHolder = activityHolderParam;
    this.activityProvider = activityProviderParam;
    this.storeProvider = storeProviderParam;
    this.baseProvider = baseProviderParam;
  }

  @Override
  public Object get() {
    // Each of the three providers is called once per get, before the holder is null-checked.
    ActivityHolder holder = activityHolder;
    Activity activity = activityProvider.get();
    InAppUpdateStore store = storeProvider.get();
    ActivityLifecycleTracker tracker = baseProvider.get();
    Objects.requireNonNull(holder);
    // The version comes from AppUtils.getAppVersion at call time, so nothing is cached here.
    return new InAppManualUpdate(activity, store,
        new Version(AppUtils.getAppVersion()), tracker);
  }
}
