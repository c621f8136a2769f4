/*
 * Wires together the RnBundleLoader, which combines the bundle store, validator, loader, unpacker
 * and downloader with the application context and several paths. get() resolves all seven
 * providers before the holder check, then derives a version tag from the config and passes
 * everything positionally.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v2.unpack.BundleUnpacker;
import com.ixtefen.reactpush.sync.BundleValidator;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v3.data.BundleInfo;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.ixtefen.reactpush.v4.load.RnBundleLoader;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class LoadManagerProvider implements Provider {

  public final ReactHolder component;
  public final Provider<BundleStore> storeProvider;
  /**
   * Supplies the BundleValidator handed to RnBundleLoader.
   */
  public final Provider<BundleValidator> taskProvider;
  public final Provider<BundleLoader> loaderProvider;
  /**
   * Supplies the BundleUnpacker handed to RnBundleLoader.
   */
  public final Provider<BundleUnpacker> limitProvider;
  public final Provider<ReactConfig> configProvider;
  public final Provider<PluginDownloader> downloadProvider;
  public final Provider<BundleInfo> bundleInfoProvider;

  public LoadManagerProvider(
      ReactHolder component,
      Provider<BundleStore> storeProvider,
      Provider<BundleValidator> taskProvider,
      Provider<BundleLoader> loaderProvider,
      Provider<BundleUnpacker> limitProvider,
      Provider<ReactConfig> configProvider,
      Provider<PluginDownloader> downloadProvider,
      Provider<BundleInfo> bundleInfoProvider) {
    this.component = component;
    this.storeProvider = storeProvider;
    this.taskProvider = taskProvider;
    this.loaderProvider = loaderProvider;
    this.limitProvider = limitProvider;
    this.configProvider = configProvider;
    this.downloadProvider = downloadProvider;
    this.bundleInfoProvider = bundleInfoProvider;
  }

  @Override
  public Object get() {
    ReactHolder holder = this.component;
    BundleStore store = this.storeProvider.get();
    BundleValidator validator = this.taskProvider.get();
    BundleLoader loader = this.loaderProvider.get();
    BundleUnpacker unpacker = this.limitProvider.get();
    ReactConfig config = this.configProvider.get();
    PluginDownloader downloader = this.downloadProvider.get();
    BundleInfo bundleInfo = this.bundleInfoProvider.get();
    Objects.requireNonNull(holder);
    // The version tag is built as "v" + appSession + versionName + versionSuffix. Example:
    // appSession "2", versionName "3.1" and suffix "-rc" give "v23.1-rc". Because the
    // concatenation has no separator, the parts can run together, and appSession is also passed on
    // its own after the tag. The base path comes from BBPathManager.AppManagerLocator and not from
    // ReactConfig.
    return new RnBundleLoader(store, validator, loader, unpacker, downloader, ShopeeApplication.getInstance(), config.getBundlePath(), BBPathManager.AppManagerLocator.getBasePath(), ("v" + config.appSession + config.getVersionName()).concat(config.getVersionSuffix()), config.appSession, bundleInfo);
  }
}
