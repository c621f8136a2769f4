/*
 * Builds the PluginDownloader that places bundles under the configured bundle path and stages
 * downloads in a sibling location. It resolves the loader, store, cache store and config
 * providers, then passes them to the downloader together with the two derived paths.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.sync.ReactPushCacheStore;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class DownloadServiceProvider implements Provider {

  public final ReactHolder component;
  public final Provider<BundleLoader> loaderProvider;
  public final Provider<BundleStore> storeProvider;
  public final Provider<ReactPushCacheStore> cacheProvider;
  public final Provider<ReactConfig> configProvider;

  public DownloadServiceProvider(ReactHolder component, Provider<BundleLoader> loaderProvider,
      Provider<BundleStore> storeProvider, Provider<ReactPushCacheStore> cacheProvider,
      Provider<ReactConfig> configProvider) {
    this.component = component;
    this.loaderProvider = loaderProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    BundleLoader loader = this.loaderProvider.get();
    BundleStore store = this.storeProvider.get();
    ReactPushCacheStore cacheStore = this.cacheProvider.get();
    ReactConfig config = this.configProvider.get();
    Objects.requireNonNull(holder);
    String bundlePath = config.getBundlePath();
    // No separator is inserted before "download". A bundle path of "/data/rn/" gives
    // "/data/rn/download", while "/data/rn" gives "/data/rndownload". The path value therefore
    // decides whether the download area is a subfolder or a sibling name.
    String downloadPath = config.getBundlePath().concat("download");
    // The constructor is positional, so bundlePath must come before downloadPath. Swapping them
    // would make the downloader write into the live bundle location.
    return new PluginDownloader(loader, bundlePath, downloadPath, store, cacheStore);
  }
}
