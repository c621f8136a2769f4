/*
 * Groups the PluginDownloader, BundleStore and BundleLoader from their providers into one
 * SyncDependencies object, creating a new one on each call after the holder null check.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.ixtefen.reactpush.v4.sync.SyncDependencies;

import java.util.Objects;

import javax.inject.Provider;

public final class SyncTaskProvider implements Provider {
  public final ReactHolder component;
  public final Provider<BundleLoader> loaderProvider;
  public final Provider<BundleStore> storeProvider;
  public final Provider<PluginDownloader> downloaderProvider;

  public SyncTaskProvider(ReactHolder component, Provider<BundleLoader> loaderProvider,
      Provider<BundleStore> storeProvider, Provider<PluginDownloader> downloaderProvider) {
    this.component = component;
    this.loaderProvider = loaderProvider;
    this.storeProvider = storeProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    BundleLoader loader = this.loaderProvider.get();
    BundleStore store = this.storeProvider.get();
    PluginDownloader downloader = this.downloaderProvider.get();
    Objects.requireNonNull(holder);
    // The constructor takes the downloader first, then the store, then the loader, which differs
    // from the order the fields are declared in. Keep this order if any argument types become
    // interchangeable.
    return new SyncDependencies(downloader, store, loader);
  }
}
