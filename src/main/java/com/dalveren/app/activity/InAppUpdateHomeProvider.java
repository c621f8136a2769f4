/*
 * Builds an InAppUpdateHandler for the current activity from the in-app update store, the
 * lifecycle tracker, the running app version and a label for the page. All three providers are
 * read on every get before the holder null check, so their failures surface first, and each get
 * returns a new handler.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.Version;

import java.util.Objects;

import javax.inject.Provider;

public final class InAppUpdateHomeProvider implements Provider {
  public final ActivityHolder activityHolder;

  public final Provider<Activity> activityProvider;

  public final Provider<InAppUpdateStore> storeProvider;

  public final Provider<? extends ActivityLifecycleTracker> baseProvider;

  public InAppUpdateHomeProvider(ActivityHolder activityHolderParam,
      Provider<Activity> activityProviderParam, Provider<InAppUpdateStore> storeProviderParam,
      Provider<? extends ActivityLifecycleTracker> baseProviderParam) {
    this.activityHolder = activityHolderParam;
    this.activityProvider = activityProviderParam;
    this.storeProvider = storeProviderParam;
    this.baseProvider = baseProviderParam;
  }

  @Override
  public Object get() {
    ActivityHolder holder = activityHolder;
    Activity activity = activityProvider.get();
    InAppUpdateStore store = storeProvider.get();
    ActivityLifecycleTracker tracker = baseProvider.get();
    Objects.requireNonNull(holder);
    // Source page of the update prompt
    String source = activity instanceof HomeActivity ? "home"
        : activity instanceof AboutActivity ? "setting_about_page" : "unknown";
    // The app version is read from AppUtils.getAppVersion at each construction and wrapped in a
    // Version.
    return new InAppUpdateHandler(activity, store,
        new Version(AppUtils.getAppVersion()), false, tracker, source);
  }
}
