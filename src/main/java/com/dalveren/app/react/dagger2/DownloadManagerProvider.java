/*
 * Chooses which manifest fetcher the bundle download flow uses, based on a feature toggle and on
 * whether a token is available. Each get() first resolves all eight injected providers, then
 * checks the holder, then builds the chosen fetcher. Both fetchers share the same BundleStore and
 * BundleInfo, but only the second one uses the config's manifest URL and the device config.
 */
package com.dalveren.app.react.dagger2;

import android.text.TextUtils;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.BundleInfo;
import com.ixtefen.reactpush.v4.download.ManifestFetcher;
import com.ixtefen.reactpush.v4.download.ManifestInfoFetcher;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.network.http.util.CsrfTokenUtil;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactDeviceConfig;
import com.dalveren.app.util.FeatureToggleManager;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DownloadManagerProvider implements Provider {

  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;
  public final Provider<BundleStore> storeProvider;
  public final Provider<ReactDeviceConfig> appConfigProvider;
  public final Provider<BundleInfo> bundleInfoProvider;
  public final Provider<DataStore> settingsStoreProvider;
  public final Provider<Retrofit> retrofitProvider;
  public final Provider<ForbiddenZoneStore> userStoreProvider;
  public final Provider<FeatureToggleManager> utilsProvider;

  public DownloadManagerProvider(
      ReactHolder component,
      Provider<ReactConfig> configProvider,
      Provider<BundleStore> storeProvider,
      Provider<ReactDeviceConfig> appConfigProvider,
      Provider<BundleInfo> bundleInfoProvider,
      Provider<DataStore> settingsStoreProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<ForbiddenZoneStore> userStoreProvider,
      Provider<FeatureToggleManager> utilsProvider) {
    this.component = component;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.appConfigProvider = appConfigProvider;
    this.bundleInfoProvider = bundleInfoProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.userStoreProvider = userStoreProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Every provider's get() runs before the holder null check, so their side effects happen even
   * when this method later throws.
   */
  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    BundleStore store = this.storeProvider.get();
    ReactDeviceConfig deviceConfig = this.appConfigProvider.get();
    BundleInfo bundleInfo = this.bundleInfoProvider.get();
    DataStore dataStore = this.settingsStoreProvider.get();
    Retrofit retrofit = this.retrofitProvider.get();
    ForbiddenZoneStore forbiddenZoneStore = this.userStoreProvider.get();
    FeatureToggleManager toggles = this.utilsProvider.get();
    Objects.requireNonNull(holder);
    String empty = "";
    boolean noToken;
    // A CSRF token is consulted only when the stored token is non-empty; otherwise the empty
    // string is tested. Example: a stored token of "abc" with CsrfTokenUtil returning "" gives
    // noToken = true, and "abc" with "t1" gives false. An empty or null stored token always gives
    // true, because TextUtils.isEmpty treats null as empty.
    if (!TextUtils.isEmpty(!TextUtils.isEmpty(dataStore.token.get()) ? CsrfTokenUtil.getToken() : empty)) {
      noToken = false;
    } else {
      noToken = true;
    }

    // The manifest info fetcher is used only when the toggle is on and no token is available
    if (toggles.isEnabledWithDefault(
            "466b9ef029a9faedcd3815767ee3173cb76df1bab22a961809d9218ffd8bdebb", null)
        && noToken) {
      // This fetcher is given the Retrofit instance instead of a manifest URL and device config.
      return new ManifestInfoFetcher(store, retrofit, bundleInfo);
    } else {
      // The fallback fetcher is chosen whenever the toggle is off or a token is present, and it
      // takes the manifest URL read from config at call time.
      return new ManifestFetcher(store, config.getManifestUrl(), bundleInfo, deviceConfig);
    }
  }
}
