package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppKeyValueStore;
import com.dalveren.app.tracking.AppsFlyerEventLogger;
import com.dalveren.app.tracking.EventLogger2;
import com.dalveren.app.tracking.FirebaseEventLogger;
import com.dalveren.app.tracking.TrackingManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's TrackingManager over the app's login store, logging to Firebase Analytics
 * and AppsFlyer. The key-value store that the graph hands in is kept but not read.
 */
public final class TrackingManagerFactory implements Provider {

  public final UserModule module;

  public final Provider<ShopeeApplication> applicationProvider;

  public final Provider<AppKeyValueStore> appKeyValueStoreProvider;

  public TrackingManagerFactory(UserModule module, Provider<ShopeeApplication> applicationProvider,
      Provider<AppKeyValueStore> appKeyValueStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appKeyValueStoreProvider = appKeyValueStoreProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    ShopeeApplication application = applicationProvider.get();
    List<EventLogger2> trackers = new ArrayList<>();
    trackers.add(new FirebaseEventLogger(FirebaseAnalytics.getInstance(application)));
    trackers.add(new AppsFlyerEventLogger());
    return new TrackingManager(Objects.requireNonNull(application.appBridge.loginStore(),
        "Cannot return null from a non-@Nullable component method"), trackers);
  }
}
