/*
 * Builds a new ABTestManager for the current user on every get(). It pulls the application,
 * Retrofit, UserInfo, DeviceStore and FeatureToggleManager from their providers, creates an
 * AbTestingApi client from Retrofit, and backs an ABTestingConfigStore with preferences named
 * after the user, so AB-test state is kept per user id.
 */
package com.dalveren.app.appuser;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ABTestingConfigStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.network.http.api.AbTestingApi;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

public final class UtilProvider implements Provider {
  public final UserModule module;
  
  public final Provider<ShopeeApplication> applicationProvider;
  
  public final Provider<retrofit2.Retrofit> retrofitProvider;
  
  public final Provider<UserInfo> userInfoProvider;
  
  public final Provider<DeviceStore> storeProvider;
  
  public final Provider<FeatureToggleManager> utilProvider;
  
  public UtilProvider(UserModule module, Provider<ShopeeApplication> applicationProvider, Provider<retrofit2.Retrofit> retrofitProvider, Provider<UserInfo> userInfoProvider, Provider<DeviceStore> storeProvider, Provider<FeatureToggleManager> utilProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
    this.userInfoProvider = userInfoProvider;
    this.storeProvider = storeProvider;
    this.utilProvider = utilProvider;
  }
  
  @Override
  public Object get() {
    UserModule module = this.module;
    Application application = this.applicationProvider.get();
    retrofit2.Retrofit retrofit = this.retrofitProvider.get();
    UserInfo userInfo = this.userInfoProvider.get();
    DeviceStore deviceStore = this.storeProvider.get();
    FeatureToggleManager featureToggleManager = this.utilProvider.get();
    // All five providers have already run, so a null module still costs each of them one get().
    Objects.requireNonNull(module);
    // The manager gets the application context, not the application object itself.
    Context applicationContext = application.getApplicationContext();
    // Each get() makes its own AbTestingApi proxy.
    AbTestingApi api = retrofit.create(AbTestingApi.class);
    // The preferences name is "ab_testing_" plus the user id, for example "ab_testing_42", so
    // switching users reads a different preferences set.
    SharedPreferences preferences = ShopeeApplication.getPreferences(module.getUserScopedKey("ab_testing"));
    // Only the preferences are supplied.
    ABTestingConfigStore abTestingStore = new ABTestingConfigStore(preferences);
    return new ABTestManager(applicationContext, api, abTestingStore, userInfo, deviceStore, featureToggleManager);
  }
}
