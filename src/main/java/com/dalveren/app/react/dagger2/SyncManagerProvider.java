/*
 * Assembles the PluginSyncer that reconciles stored bundles with the manifest. It draws on the
 * config, store, device config, BundleInfo and a manifest fetcher from the other providers. The
 * method checks reactManager, reads the bundle path, calls config.prepareSync(), evaluates a
 * feature toggle, and then reads the manifest URL for the syncer.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.BundleInfo;
import com.ixtefen.reactpush.v4.download.ManifestFetchBase;
import com.ixtefen.reactpush.v4.sync.PluginSyncer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.config.ReactDeviceConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class SyncManagerProvider implements Provider {

  public final ReactHolder component;
  public final Provider<ReactConfig> configProvider;
  public final Provider<BundleStore> storeProvider;
  public final Provider<ReactDeviceConfig> appConfigProvider;
  public final Provider<BundleInfo> bundleInfoProvider;
  public final Provider<ManifestFetchBase> downloadTaskProvider;

  public SyncManagerProvider(ReactHolder component, Provider<ReactConfig> configProvider,
      Provider<BundleStore> storeProvider, Provider<ReactDeviceConfig> appConfigProvider,
      Provider<BundleInfo> bundleInfoProvider, Provider<ManifestFetchBase> downloadTaskProvider) {
    this.component = component;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.appConfigProvider = appConfigProvider;
    this.bundleInfoProvider = bundleInfoProvider;
    this.downloadTaskProvider = downloadTaskProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    ReactConfig config = this.configProvider.get();
    BundleStore store = this.storeProvider.get();
    ReactDeviceConfig deviceConfig = this.appConfigProvider.get();
    BundleInfo bundleInfo = this.bundleInfoProvider.get();
    ManifestFetchBase fetcher = this.downloadTaskProvider.get();
    // Accessing reactManager both checks the holder and requires a non-null manager, because the
    // toggle lookup below goes through it.
    Objects.requireNonNull(holder.reactManager);
    float density =
        ShopeeApplication.getInstance().getResources().getDisplayMetrics().density;
    String bundlePath = config.getBundlePath();
    // prepareSync() runs on every get(), after the bundle path is read and before getManifestUrl()
    // is called for the syncer.
    config.prepareSync();
    // The toggle is reached through reactManager.appComponent rather than an injected provider,
    // and it counts as enabled when no value is set, since the default is Boolean.TRUE.
    boolean enabled = holder.reactManager.appComponent.getFeatureToggleManager().isEnabledWithDefault("eb183cbf232517d6c868a0d9d0f93292f13c0dcd7ee0dc56dec6c5f426722348", Boolean.TRUE);
    return new PluginSyncer(store, bundlePath, config.getManifestUrl(), bundleInfo, deviceConfig, fetcher, enabled);
  }
}
